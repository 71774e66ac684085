/*
 * Calls sendData on a ClientTelemetryClient built with a null context and checks that the data
 * reaches the static ClientTelemetryInterface.received collection and that the returned task is
 * already complete with a null result.
 */
package telemetry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import org.junit.Test;

public class ClientTelemetryClientTest {
    @Test
    public void sendDataHandsDataToServiceAndCompletesTask() {
        TelemetryData data = new TelemetryData(0, null);
        Task<Void> task = new ClientTelemetryClient(null, TelemetryLoggingOptions.builder().build()).sendData(data);
        assertTrue(ClientTelemetryInterface.received.contains(data));
        assertTrue(task.isComplete());
        assertNull(task.getResult());
    }
}

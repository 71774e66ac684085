package telemetry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;

import org.junit.Test;

import client.TelemetryData;
import client.TelemetryOptions;

public class ClientTelemetryClientTest {
    @Test
    public void sendDataHandsDataToServiceAndCompletesTask() {
        TelemetryData data = new TelemetryData();
        Task<Void> task = new ClientTelemetryClient(null, new TelemetryOptions()).sendData(data);
        assertTrue(ClientTelemetryInterface.received.contains(data));
        assertTrue(task.isComplete());
        assertNull(task.getResult());
    }
}

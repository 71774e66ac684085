// Stands in for Play services' TelemetryLoggingClient interface (served, but not under this name, and its real calls need Play services on a device).
package client;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

public interface TelemetryApi {
    Task<Void> sendData(TelemetryData data);
}

// Stands in for Play services' TelemetryLoggingClient interface (not served).
package client;

import com.google.android.gms.tasks.Task;

public interface TelemetryApi {
    Task<Void> sendData(TelemetryData data);
}

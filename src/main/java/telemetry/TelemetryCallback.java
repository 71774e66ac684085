package telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import client.ApiClient;
import client.TelemetryData;

/**
 * Telemetry callback
 */
public final class TelemetryCallback implements k_2 {
    /**
     * Telemetry data sent to the service
     */
    public final TelemetryData feature;

    /**
     * Each instance carries the data for one sendData call.
     */
    public TelemetryCallback(TelemetryData feature) {
        this.feature = feature;
    }

    /**
     * The result is set only after sendData returns; if sendData throws RemoteException, this
     * method never completes the task.
     */
    @Override
    public final void a(Object apiClient, Object taskCompletionSource) throws RemoteException {
        // The API framework must pass the bound TelemetryServiceClient here; any other type throws
        // ClassCastException.
        ApiClient client = (TelemetryServiceClient) apiClient;
        int flags = ClientTelemetryClient.flags;
        ((ClientTelemetryInterface) client.getService()).sendData(feature);
        /**
         * We set new telemetry result
         */
        ((TaskCompletionSource<Void>) taskCompletionSource).setResult(null);
    }
}

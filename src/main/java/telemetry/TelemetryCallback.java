/*
 * Remote call that forwards one TelemetryData object to the telemetry service and then completes
 * the caller's task with a null result. accept casts its untyped arguments to
 * TelemetryServiceClient and TaskCompletionSource, so it must be given those types; any other type
 * raises ClassCastException before anything is sent.
 */
package telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

import client.ApiClient;

/**
 * Telemetry callback
 */
public final class TelemetryCallback implements RemoteCall<Object, Object> {
    /**
     * Telemetry data sent to the service
     */
    public final TelemetryData telemetryData;

    public TelemetryCallback(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object apiClient, Object taskCompletionSource) throws RemoteException {
        // The result is set only after sendData returns; if the remote call throws
        // RemoteException, the task is left unset here and the exception propagates.
        ApiClient client = (TelemetryServiceClient) apiClient;
        ((ClientTelemetryInterface) client.getService()).sendData(telemetryData);
        /**
         * We set new telemetry result
         */
        ((TaskCompletionSource<Void>) taskCompletionSource).setResult(null);
    }
}

package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.j_2;

import api.ServiceApi;
import client.ClientSettings;
import client.TelemetryOptions;

/**
 * Telemetry Client Api build
 */
final class TelemetryClientBuilder extends ServiceApi.ClientBuilder<TelemetryServiceClient, TelemetryOptions> {
    /**
     * Called by the API framework when it needs the bound client; options and both callback
     * objects are passed to the client unchanged.
     */
    @Override
    public final ServiceApi.Client createClient(Context context, Looper looper, ClientSettings clientSettings,
                                   TelemetryOptions o,
                                   d_2 callbacks,
                                   j_2 failureListener) {
        return new TelemetryServiceClient(context, looper, clientSettings, o, callbacks, failureListener);
    }
}

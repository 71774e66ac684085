/*
 * Factory that ServiceApi calls to make a TelemetryServiceClient. It hands the context, looper,
 * client settings, telemetry options and both connection callbacks to the constructor unchanged.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import api.ServiceApi;

/**
 * Telemetry Client Api build
 */
final class TelemetryClientBuilder extends ServiceApi.ClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> {
    @Override
    public final ServiceApi.Client createClient(Context context, Looper looper, ClientSettings clientSettings,
                                   TelemetryLoggingOptions o,
                                   ConnectionCallbacks callbacks,
                                   OnConnectionFailedListener failureListener) {
        // The options argument o becomes the client's options field, which later supplies the
        // extra connection arguments.
        return new TelemetryServiceClient(context, looper, clientSettings, o, callbacks, failureListener);
    }
}

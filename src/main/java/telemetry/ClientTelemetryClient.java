/*
 * Sends TelemetryData to a bound telemetry service. One static ServiceApi ties the client key to
 * TelemetryClientBuilder, which creates the TelemetryServiceClient connections. Each sendData call
 * builds a ServiceApiCall that requires the telemetry feature and runs a TelemetryCallback, then
 * returns the Task that execute produces.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import api.ServiceApi;
import api.ServiceApiCall;
import api.ServiceApiClient;
import client.TelemetryApi;
import features.TelemetryFeatures;

/**
 * Telemetry Client Api class creator
 */
public final class ClientTelemetryClient extends ServiceApiClient<TelemetryLoggingOptions> implements TelemetryApi {
    public static final int flags;

    static {
        flags = 0;
    }

    private static final ServiceApi.ClientKey<TelemetryServiceClient> CLIENT_KEY = new ServiceApi.ClientKey<>();

    /**
     * Telemetry client builder
     */
    private static final ServiceApi.ClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> CLIENT_BUILDER = new TelemetryClientBuilder();

    /**
     * Shared by every instance, so all of them are served through the same key and builder.
     */
    private static final ServiceApi<TelemetryLoggingOptions> API = new ServiceApi<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);


    public ClientTelemetryClient(Context context, TelemetryLoggingOptions telemetryOptions) {
        super(context, API, telemetryOptions, ServiceApiClient.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> sendData(TelemetryData data) {
        ServiceApiCall.Builder builder = ServiceApiCall.builder();
        builder.setFeatures(TelemetryFeatures.TELEMETRY_FEATURE);
        // Missing features are not auto-resolved for this call.
        builder.setAutoResolveMissingFeatures(false);

        // The callback carries the data; it runs against the connected TelemetryServiceClient and
        // completes the returned Task.
        builder.run(new TelemetryCallback(data));
        return execute(builder.build());
    }
}

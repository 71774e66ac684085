/*
 * Bound-service client for the client telemetry service. It returns the start action and service
 * descriptor to its base client. asInterface turns the binder into a ClientTelemetryInterface, and
 * getExtraArgs and getRequiredFeatures supply the options bundle and the required feature list.
 * The options come in through the constructor and are read each time getExtraArgs is called.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import client.BaseClient;
import features.TelemetryFeatures;

/**
 * Client bound to the client telemetry service
 */
public final class TelemetryServiceClient extends BaseClient {
    /**
     * Configured telemetry options
     */
    private final TelemetryLoggingOptions options;

    @Override
    public final int getMinApkVersion() {
        // Returned as the minimum service APK version this client declares.
        return 203400000;
    }

    /**
     * Api service descriptor
     */
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    /**
     * Action used to start the telemetry service
     *
     * @return service start action
     */
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean isBindable() {
        // Always true, so the client always declares itself able to bind.
        return true;
    }

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings,
                                     TelemetryLoggingOptions o,
                                     ConnectionCallbacks callbacks,
                                     OnConnectionFailedListener failureListener) {
        super(context, looper, 270, clientSettings, callbacks, failureListener);
        options = o;
    }

    @Override
    protected final IInterface asInterface(IBinder iBinder) {
        IInterface service;
        // A null binder yields a null interface instead of a wrapper.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // queryLocalInterface gives back a local object only when the service lives in this
            // process; that object is reused, and otherwise a new ClientTelemetryInterface wraps
            // the binder as a proxy.
            service = queryLocalInterface instanceof ClientTelemetryInterface ? (ClientTelemetryInterface) queryLocalInterface : new ClientTelemetryInterface(iBinder);

        }
        return service;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final android.os.Bundle getExtraArgs() {
        // The bundle comes from the stored options, so the options passed to the constructor must
        // not be null.
        return options.zaa();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final Feature[] getRequiredFeatures() {
        // Same TelemetryFeatures class that ClientTelemetryClient uses to require
        // TELEMETRY_FEATURE on each call.
        return TelemetryFeatures.FEATURES;
    }
}

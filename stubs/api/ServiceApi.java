// Stands in for Play services' Api (served, but not under this name, and its real calls need Play services on a device): a named API with its client builder and key.
package api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class ServiceApi<O> {
    final ClientBuilder<?, O> builder;

    public ServiceApi(String name, ClientBuilder<?, O> builder, ClientKey<?> key) {
        this.builder = builder;
    }

    public interface Client {
    }

    public static final class ClientKey<C> {
    }

    public abstract static class ClientBuilder<C, O> {
        public abstract Client createClient(Context context, Looper looper, ClientSettings settings, O options, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener);
    }
}

// Stands in for Play services' GmsClient (served, but not under this name, and its real calls need Play services on a device): its service is a binder with no local interface, reached through the subclass's proxy.
package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

public abstract class BaseClient implements ApiClient {
    protected BaseClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener) {
    }

    public abstract int getMinApkVersion();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected abstract boolean isBindable();

    protected abstract IInterface asInterface(IBinder binder);

    protected abstract Bundle getExtraArgs();

    public abstract Feature[] getRequiredFeatures();

    @Override
    public IInterface getService() {
        return asInterface((IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class}, (binder, method, args) -> null));
    }
}

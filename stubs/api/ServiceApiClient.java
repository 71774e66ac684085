// Stands in for Play services' GoogleApi (served, but not under this name, and its real calls need Play services on a device): builds its API's client once and runs each call on it at once.
package api;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ServiceApiClient<O> {
    private final ServiceApi.Client client;

    protected ServiceApiClient(Context context, ServiceApi<O> api, O options, Settings settings) {
        client = api.builder.createClient(context, Looper.getMainLooper(), new ClientSettings(null, null, null, 0, null, null, null, null), options, null, null);
    }

    protected final <T> Task<T> execute(ServiceApiCall call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            call.doExecute(client, source);
        } catch (RemoteException e) {
            // As with a lost service connection, the task is left incomplete.
        }
        return source.getTask();
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}

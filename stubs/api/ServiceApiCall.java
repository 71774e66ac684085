// Stands in for Play services' TaskApiCall and its Builder (served, but the real call's doExecute is protected, so only Play services' own GoogleApi can run it): holds the remote call to run.
package api;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceApiCall {
    private final RemoteCall<Object, Object> call;

    private ServiceApiCall(RemoteCall<Object, Object> call) {
        this.call = call;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void doExecute(Object client, TaskCompletionSource<?> source) throws RemoteException {
        call.accept(client, source);
    }

    public static final class Builder {
        private RemoteCall<Object, Object> call;

        public Builder run(RemoteCall<Object, Object> call) {
            this.call = call;
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            return this;
        }

        public Builder setFeatures(Feature... features) {
            return this;
        }

        public ServiceApiCall build() {
            return new ServiceApiCall(call);
        }
    }
}

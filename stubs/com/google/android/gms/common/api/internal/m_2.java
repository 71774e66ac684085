// Stands in for Play services' TaskApiCall and its Builder (served, but not under this name, and its real calls need Play services on a device): holds the remote call to run.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.bytes.Feature;

public final class m_2 {
    private final k_2 call;

    private m_2(k_2 call) {
        this.call = call;
    }

    public static a_2 a() {
        return new a_2();
    }

    public void doExecute(Object client, TaskCompletionSource<?> source) throws RemoteException {
        call.a(client, source);
    }

    public static final class a_2 {
        private k_2 call;

        public a_2 b(k_2 call) {
            this.call = call;
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        public a_2 d(Feature... features) {
            return this;
        }

        public m_2 a() {
            return new m_2(call);
        }
    }
}

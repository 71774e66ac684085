// Stands in for Play services' RemoteCall (served, but not under this name, and its real calls need Play services on a device): runs a call on the client and completes its task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface k_2 {
    void a(Object client, Object taskCompletionSource) throws RemoteException;
}

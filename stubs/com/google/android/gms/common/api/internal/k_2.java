// Stands in for Play services' RemoteCall (not served): runs a call on the client and completes its task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface k_2 {
    void a(Object client, Object taskCompletionSource) throws RemoteException;
}

// Stands in for Play services' ConnectionCallbacks (served, but not under this name, and its real calls need Play services on a device).
package com.google.android.gms.common.api.internal;

public interface d_2 {
}

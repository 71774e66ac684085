// Stands in for Play services' OnConnectionFailedListener (served, but not under this name, and its real calls need Play services on a device).
package com.google.android.gms.common.api.internal;

public interface j_2 {
}

// Stands in for Play services' ConnectionCallbacks (not served).
package com.google.android.gms.common.api.internal;

public interface d_2 {
}

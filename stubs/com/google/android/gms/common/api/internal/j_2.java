// Stands in for Play services' OnConnectionFailedListener (not served).
package com.google.android.gms.common.api.internal;

public interface j_2 {
}

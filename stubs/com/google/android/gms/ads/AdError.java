// Stand-in for Google Mobile Ads' AdError (the SDK is not served by Maven): ads never fail here, so none is made.
package com.google.android.gms.ads;

public abstract class AdError {
    public abstract String getMessage();
}

// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served by Maven): ads never fail here, so none is made.
package com.google.android.gms.ads;

public abstract class LoadAdError extends AdError {
}

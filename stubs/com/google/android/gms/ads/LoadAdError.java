// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served by Maven).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}

// Stand-in for Google Mobile Ads' AdError (no served version fits: 19.0.1 lacks the interstitial API, FullScreenContentCallback and LoadAdError; 25.x needs the unserved play-services-ads-api and has no AppOpenAd.load with an orientation): ads never fail here, so none is made.
package com.google.android.gms.ads;

public abstract class AdError {
    public abstract String getMessage();
}

// Stand-in for Google Mobile Ads' AdRequest (no served version fits: 19.0.1 lacks the interstitial API, FullScreenContentCallback and LoadAdError; 25.x needs the unserved play-services-ads-api and has no AppOpenAd.load with an orientation): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads' FullScreenContentCallback (no served version fits: 19.0.1 lacks the interstitial API, FullScreenContentCallback and LoadAdError; 25.x needs the unserved play-services-ads-api and has no AppOpenAd.load with an orientation).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

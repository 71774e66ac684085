// Stand-in for Google Mobile Ads' MobileAds (no served version fits: 19.0.1 lacks the interstitial API, FullScreenContentCallback and LoadAdError; 25.x needs the unserved play-services-ads-api and has no AppOpenAd.load with an orientation): initialization reports done with no adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(() -> Collections.<String, AdapterStatus>emptyMap()));
    }
}

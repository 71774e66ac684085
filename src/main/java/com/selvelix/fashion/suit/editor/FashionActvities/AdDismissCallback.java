package com.selvelix.fashion.suit.editor.FashionActvities;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Keeps the tapped position so the dress opens once the ad is dismissed or fails to show.
 */
class AdDismissCallback extends FullScreenContentCallback {
    final DressListSetup setup;
    final int position;

    AdDismissCallback(DressListSetup setup, int position) {
        this.setup = setup;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        setup.dressSelection.onDressClicked(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        super.onAdFailedToShowFullScreenContent(adError);
        // Opens the dress for this tap; with the field cleared, the next tap goes straight to
        // onDressClicked.
        setup.dressSelection.interstitialAd = null;
        setup.dressSelection.onDressClicked(position);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown; clear the reference so it is not shown a second time.
        setup.dressSelection.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}

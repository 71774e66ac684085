/*
 * Relays full-screen ad events for one tapped category back to its categoriesFacePlacerActivity.
 * When the ad is dismissed or fails to show, the category at the remembered position opens. The
 * activity's categoryAd is cleared so a loaded ad is not reused.
 */
package com.selvelix.fashion.suit.editor.FacePlacer;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class CategoryAdCallback extends FullScreenContentCallback {
    /**
     * Kept so the callbacks, which fire after show() returns, can reach back into the screen.
     */
    final categoriesFacePlacerActivity activity;
    final int position;

    CategoryAdCallback(categoriesFacePlacerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        activity.openDressSelection(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        activity.categoryAd = null;
        activity.openDressSelection(position);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad showed the full screen content.
        activity.categoryAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}

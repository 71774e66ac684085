package com.selvelix.fashion.suit.editor.FashionActvities;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Opens the photo editor category at the captured position once the adMobInterstitial ad is
 * dismissed or fails to show. It also clears MainScreen's reference to that ad.
 */
class PhotoEditorAdCallback extends FullScreenContentCallback {

    final MainScreen mainScreen;
    final int position;

    PhotoEditorAdCallback(MainScreen mainScreen, int position) {

        this.mainScreen = mainScreen;
        this.position = position;

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // The position was captured at click time. It must still be valid for photoEditorNames.
        mainScreen.startPhotoEditorDress(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        super.onAdFailedToShowFullScreenContent(adError);
        // Clearing the reference sends later clicks to AppLovin or straight to the category.
        mainScreen.adMobInterstitial = null;
        mainScreen.startPhotoEditorDress(position);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        mainScreen.adMobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}

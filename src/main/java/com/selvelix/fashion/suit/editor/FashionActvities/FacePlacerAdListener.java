package com.selvelix.fashion.suit.editor.FashionActvities;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Per-click AppLovin listener for the face placer list. onAdHidden and onAdDisplayFailed open the
 * category; the other callbacks do nothing.
 */
class FacePlacerAdListener implements MaxAdListener {

    final MainScreen mainScreen;
    final int position;

    FacePlacerAdListener(MainScreen mainScreen, int position) {

        this.mainScreen = mainScreen;
        this.position = position;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

        // Interstitial ad is hidden. Open the selected category
        mainScreen.startFacePlacerDress(position);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        mainScreen.startFacePlacerDress(position);
    }
}

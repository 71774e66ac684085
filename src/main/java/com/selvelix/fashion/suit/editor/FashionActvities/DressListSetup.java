/*
 * Attaches the adapter, layout manager, spacing decoration and a tap listener to the
 * DressSelection grid when run, which DressSelection does after a posted delay. Each tap logs a
 * select-content analytics event. It then either shows the loaded interstitial with an
 * AdDismissCallback holding the tapped position, or calls onDressClicked at once when no ad is
 * loaded.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import recycler.ItemClickListener;
import recycler.SpaceItemDecoration;

class DressListSetup implements Runnable {
    final DressSelection dressSelection;

    DressListSetup(DressSelection dressSelection) {
        this.dressSelection = dressSelection;
    }


    @Override
    public void run() {
        dressSelection.recyclerView.setAdapter(dressSelection.adapter);
        dressSelection.recyclerView.setHasFixedSize(true);
        dressSelection.recyclerView.setLayoutManager(dressSelection.layoutManager);
        dressSelection.recyclerView.addItemDecoration(new SpaceItemDecoration(0, 50, 0, 0));

        dressSelection.recyclerView.addOnItemTouchListener(new ItemClickListener(dressSelection, this::onItemClick));
    }

    private void onItemClick(View view, int position) {
        try {
            Bundle bundle = new Bundle();

            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DRS LST");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");

            dressSelection.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            // A non-null interstitialAd means an ad finished loading and has not been shown yet.
            // AdDismissCallback clears it on show or on failure, so later taps take the else
            // branch.
            if (dressSelection.interstitialAd != null) {
                dressSelection.interstitialAd.show(dressSelection);
                dressSelection.interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this, position));
            } else {
                dressSelection.onDressClicked(position);
            }
        } catch (Exception e) {
            Log.d("Dress List click", e.toString());
        }
    }
}

package com.selvelix.fashion.suit.editor.FashionActvities;

import com.android.billingclient.api.BillingFlowParams;

import java.util.Collections;

/**
 * Starts the remove-ads purchase: the billing flow for the product the album has queried, on the
 * album's billing client, whose listener handles the outcome. There is an instance once the
 * album has started its billing connection.
 */
public class HomeActivity {
    /** Set by the photo editor's save: true when the save ran after an interstitial. */
    public static boolean initialized;
    private static HomeActivity instance;
    private final BlenderAlbum album;

    private HomeActivity(BlenderAlbum album) {
        this.album = album;
    }

    static void attach(BlenderAlbum album) {
        instance = new HomeActivity(album);
    }

    public static HomeActivity getInstance() {
        return instance;
    }

    /** Does nothing until the product's details have arrived. */
    public void launchPurchaseFlow() {
        if (album.productDetails == null) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(album.productDetails).build()))
                .build();
        album.billingClient.launchBillingFlow(album, params);
    }
}

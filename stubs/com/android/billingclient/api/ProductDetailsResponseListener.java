// Stand-in for Google Play Billing's ProductDetailsResponseListener (Play Billing is not served by Maven).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}

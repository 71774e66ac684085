// Stand-in for Google Play Billing's ProductDetails (Play Billing is not served by Maven).
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}

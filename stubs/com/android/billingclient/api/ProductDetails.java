// Stand-in for Google Play Billing's ProductDetails (Play Billing is not served by Maven).
package com.android.billingclient.api;

public class ProductDetails {
    ProductDetails(String productId) {
    }
}

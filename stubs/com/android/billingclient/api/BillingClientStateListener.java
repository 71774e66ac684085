// Stand-in for Google Play Billing's BillingClientStateListener (Play Billing is not served by Maven).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

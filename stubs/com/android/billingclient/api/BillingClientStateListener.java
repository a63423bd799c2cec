// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClientStateListener): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

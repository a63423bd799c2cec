// Stand-in for Google Play Billing (com.android.billingclient.api.BillingConfigResponseListener): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}

// Stand-in for Google Play Billing (com.android.billingclient.api.ConsumeResponseListener): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

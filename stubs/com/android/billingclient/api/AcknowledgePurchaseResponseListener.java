// Stand-in for Google Play Billing (com.android.billingclient.api.AcknowledgePurchaseResponseListener): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

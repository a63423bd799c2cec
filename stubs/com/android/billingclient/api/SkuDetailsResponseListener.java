// Stand-in for Google Play Billing (com.android.billingclient.api.SkuDetailsResponseListener): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

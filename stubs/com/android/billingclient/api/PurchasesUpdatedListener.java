// Stand-in for Google Play Billing (com.android.billingclient.api.PurchasesUpdatedListener): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

// Stand-in for Google Play Billing (com.android.billingclient.api.SkuDetails): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One catalogue entry in the older SkuDetails form, read from its JSON as the library does. */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        originalJson = jsonSkuDetails;
        json = new JSONObject(jsonSkuDetails);
    }

    String type() {
        return json.optString("type");
    }

    /** getOriginalJson */
    public String h() {
        return originalJson;
    }

    /** getOriginalPrice */
    public String i() {
        return json.optString("original_price", json.optString("price"));
    }

    /** getPrice */
    public String k() {
        return json.optString("price");
    }

    /** getPriceCurrencyCode */
    public String m() {
        return json.optString("price_currency_code");
    }

    /** getSku */
    public String n() {
        return json.optString("productId");
    }

    /** getTitle */
    public String p() {
        return json.optString("title");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}

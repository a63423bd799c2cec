// Stand-in for Google Play Billing (com.android.billingclient.api.ProductDetails): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One catalogue entry, read from its JSON as the library does. */
public final class ProductDetails {
    private final String originalJson;
    private final JSONObject json;

    ProductDetails(String jsonString) throws JSONException {
        originalJson = jsonString;
        json = new JSONObject(jsonString);
    }

    String type() {
        return json.optString("type");
    }

    /** getOneTimePurchaseOfferDetails */
    public OneTimePurchaseOfferDetails c() {
        return getOneTimePurchaseOfferDetails();
    }

    /** getProductId */
    public String d() {
        return json.optString("productId");
    }

    /** getName */
    public String g() {
        return json.optString("name");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + originalJson + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject offer;

        OneTimePurchaseOfferDetails(JSONObject offer) {
            this.offer = offer;
        }

        /** getFormattedPrice */
        public String a() {
            return offer.optString("formattedPrice");
        }

        /** getPriceCurrencyCode */
        public String c() {
            return offer.optString("priceCurrencyCode");
        }
    }
}

// Stand-in for Google Play Billing (com.android.billingclient.api.Purchase): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A purchase, read from its JSON as the library does. */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    /** getAccountIdentifiers */
    public AccountIdentifiers a() {
        return getAccountIdentifiers();
    }

    /** Null when the purchase carries neither obfuscated id. */
    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = json.optString("obfuscatedAccountId", null);
        String profileId = json.optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) {
            return null;
        }
        return new AccountIdentifiers(accountId, profileId);
    }

    /** getOrderId */
    public String c() {
        return json.optString("orderId");
    }

    /** getOriginalJson */
    public String d() {
        return originalJson;
    }

    /** getProducts */
    public List<String> g() {
        return m();
    }

    /** getPurchaseState: the JSON keeps 4 for pending, anything else is purchased. */
    public int h() {
        return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    /** getPurchaseToken */
    public String j() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** getQuantity */
    public int k() {
        return json.optInt("quantity", 1);
    }

    /** getSignature */
    public String l() {
        return signature;
    }

    /** getSkus */
    public ArrayList<String> m() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /** isAcknowledged */
    public boolean n() {
        return json.optBoolean("acknowledged", true);
    }

    /**
     * The library's Purchase has no such method and is not changed once built. Here acknowledging
     * rewrites this object's JSON, so n() becomes true on the same object, while d() still returns
     * the text given at construction.
     */
    void acknowledge() {
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}

// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): Play Billing is a
// billing service, so this is a plain stand-in, not the real library. The members are the ones the
// code calls, under the names it calls them (the shipped library's short names such as d() and e()).
// It plays an unpaid store: products come from a catalogue it holds (set by the console or a test
// with putProduct); a purchase flow ends with the user cancelling; no purchases are owned. Only a
// test's own call (endNextPurchaseWith(OK), addOwnedPurchase) makes a purchase exist. Answers go to
// the listeners on the main looper, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The store, shared by every client as the one Play account on the device is. */
    private static final Map<String, JSONObject> CATALOGUE = new LinkedHashMap<>();
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static int connectResponse = BillingResponseCode.OK;
    private static int nextPurchaseResponse = BillingResponseCode.USER_CANCELED;
    private static String country = Locale.getDefault().getCountry();
    private static int orders;

    /** Adds or replaces a catalogue product; type is "inapp" or "subs", price as shown ("$4.99"). */
    public static synchronized void putProduct(String productId, String type, String price, String currency, String title) {
        try {
            JSONObject product = new JSONObject().put("productId", productId).put("type", type)
                    .put("title", title).put("name", title).put("price", price).put("price_currency_code", currency);
            // Subscriptions carry their price offer too: the code reads c() for both kinds.
            product.put("oneTimePurchaseOfferDetails",
                    new JSONObject().put("formattedPrice", price).put("priceCurrencyCode", currency));
            CATALOGUE.put(productId, product);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The answer the next connections get (OK by default; e.g. BILLING_UNAVAILABLE = 3). */
    public static synchronized void setConnectResponse(int responseCode) {
        connectResponse = responseCode;
    }

    /** How the next purchase flow ends, once: OK buys the product, other codes fail with that code. */
    public static synchronized void endNextPurchaseWith(int responseCode) {
        nextPurchaseResponse = responseCode;
    }

    /** Puts an unconsumed purchase in the account, as if bought earlier; returns its token. */
    public static synchronized String addOwnedPurchase(String productId, String accountId, String profileId) {
        return own(productId, accountId, profileId).j();
    }

    public static synchronized boolean owns(String purchaseToken) {
        return OWNED.containsKey(purchaseToken);
    }

    public static synchronized void setCountry(String countryCode) {
        country = countryCode;
    }

    /** Empties the store and restores the unpaid defaults. */
    public static synchronized void reset() {
        CATALOGUE.clear();
        OWNED.clear();
        connectResponse = BillingResponseCode.OK;
        nextPurchaseResponse = BillingResponseCode.USER_CANCELED;
        country = Locale.getDefault().getCountry();
    }

    private static Purchase own(String productId, String accountId, String profileId) {
        orders++;
        try {
            JSONObject json = new JSONObject().put("orderId", String.format(Locale.US, "GPA.0000-0000-0000-%05d", orders))
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", "token." + orders + "." + System.nanoTime())
                    .put("quantity", 1).put("acknowledged", false);
            if (accountId != null) {
                json.put("obfuscatedAccountId", accountId);
            }
            if (profileId != null) {
                json.put("obfuscatedProfileId", profileId);
            }
            Purchase purchase = new Purchase(json.toString(), "");
            OWNED.put(purchase.j(), purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String typeOf(String productId) {
        JSONObject product = CATALOGUE.get(productId);
        return product == null ? ProductType.INAPP : product.optString("type");
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** enablePendingPurchases */
        public Builder d() {
            return this;
        }

        /** The client built from this builder reports to whichever listener is set last. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Builder builder) {
        this.builder = builder;
    }

    private int connectedOr(int responseCode) {
        return ready ? responseCode : BillingResponseCode.SERVICE_DISCONNECTED;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            int code;
            synchronized (BillingClient.class) {
                code = connectResponse;
            }
            ready = code == BillingResponseCode.OK;
            listener.onBillingSetupFinished(new BillingResult(code));
        });
    }

    /** endConnection */
    public void e() {
        ready = false;
    }

    /** The store answers as a current Play Store: every feature ("fff" is product details) is there. */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(connectedOr(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.products) {
                JSONObject entry = CATALOGUE.get(product.productId);
                if (ready && entry != null && entry.optString("type").equals(product.productType)) {
                    try {
                        found.add(new ProductDetails(entry.toString()));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        BillingResult result = new BillingResult(connectedOr(BillingResponseCode.OK));
        main.post(() -> listener.onProductDetailsResponse(result, found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                JSONObject entry = CATALOGUE.get(sku);
                if (ready && entry != null && entry.optString("type").equals(params.type)) {
                    try {
                        found.add(new SkuDetails(entry.toString()));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        BillingResult result = new BillingResult(connectedOr(BillingResponseCode.OK));
        main.post(() -> listener.onSkuDetailsResponse(result, ready ? found : null));
    }

    /**
     * The flow's end goes to the builder's PurchasesUpdatedListener: the product already owned
     * (unconsumed) gives ITEM_ALREADY_OWNED with those purchases; else the user cancels, unless a
     * test asked for another end with endNextPurchaseWith.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        int code;
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase owned : OWNED.values()) {
                if (owned.m().contains(params.productId)) {
                    purchases.add(owned);
                }
            }
            if (!purchases.isEmpty()) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else {
                code = nextPurchaseResponse;
                nextPurchaseResponse = BillingResponseCode.USER_CANCELED;
                if (code == BillingResponseCode.OK) {
                    purchases.add(own(params.productId, params.obfuscatedAccountId, params.obfuscatedProfileId));
                }
            }
        }
        List<Purchase> delivered = purchases.isEmpty() ? null : purchases;
        main.post(() -> {
            if (builder.listener != null) {
                builder.listener.onPurchasesUpdated(new BillingResult(code), delivered);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code;
        synchronized (BillingClient.class) {
            code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                    : OWNED.remove(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        }
        main.post(() -> listener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    /** A purchase the account holds is marked acknowledged; another token is not owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code;
        synchronized (BillingClient.class) {
            Purchase owned = OWNED.get(params.purchaseToken);
            code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                    : owned != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
            if (code == BillingResponseCode.OK) {
                owned.acknowledge();
            }
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase owned : OWNED.values()) {
                if (ready && typeOf(owned.m().isEmpty() ? "" : owned.m().get(0)).equals(params.productType)) {
                    found.add(owned);
                }
            }
        }
        BillingResult result = new BillingResult(connectedOr(BillingResponseCode.OK));
        main.post(() -> listener.onQueryPurchasesResponse(result, found));
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        BillingConfig config;
        synchronized (BillingClient.class) {
            config = ready ? new BillingConfig(country) : null;
        }
        BillingResult result = new BillingResult(connectedOr(BillingResponseCode.OK));
        main.post(() -> listener.onBillingConfigResponse(result, config));
    }
}

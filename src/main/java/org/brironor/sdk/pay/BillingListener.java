/*
 * Receives billing callbacks from GooglePay on behalf of one LuaPayManager and turns them into
 * JSON messages for Lua, sent through the owner's luaInvoker and skipped whenever that invoker is
 * null. Product and SKU details from queries are cached in the owner's maps with a timestamp, and
 * the two getters return them only while they are under half an hour old. A consumed purchase
 * builds a success payload, logs a shopping event and saves the order ID and token to SpStore for
 * getUserId. It then delivers the payload to Lua after a delay on the worker pool and reports to
 * analytics.
 */
package org.brironor.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NetUtils;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.sdk.logsdk.AnalyticsLogger;
import org.brironor.sdk.logsdk.ThinkData;
import org.json.JSONObject;

/**
 * 回调监听
 */
class BillingListener implements GooglePayBillingCallback {

    /**
     * Holds the caches, the Lua invoker and the userId that the callbacks read or write; this
     * listener keeps no state of its own.
     */
    private final LuaPayManager owner;

    public BillingListener(LuaPayManager owner) {
        this.owner = owner;
    }


    @Override
    public void setBillingListener(GooglePay.GoogleBillingListenerTag googleBillingListenerTag) {
        try {
            // Sends the tag to Lua as an onPayError message; a JSON failure is only printed.
            JSONObject rsp1 = new JSONObject();
            rsp1.put("tag",googleBillingListenerTag);
            if (owner.luaInvoker != null) {
                owner.luaInvoker.doInvokeMessageToLua("onPayError", rsp1.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void handlePurchase(String pid,Purchase purchase) {
        // The network state is only logged; it does not change what is sent.
        boolean netStatus = NetUtils.isNetworkAvailable(Cocos2dxActivity.getContext());
        Logger.log("有坏单子监听回调:" +  purchase + "," + netStatus);
        try {
            JSONObject rsp = new JSONObject();
            rsp.put("type", pid);
            // Drops the first 16 characters of the purchase's string form and parses the rest as
            // JSON; if that parse fails, the catch prints the error and no onHaveDeliveryOrder
            // message goes out.
            String orderJsonData = purchase.toString().substring(16);
            JSONObject purchaseJson = new JSONObject(orderJsonData);
            rsp.put("sku", purchaseJson);
            if (owner.luaInvoker != null) {
                owner.luaInvoker.doInvokeMessageToLua("onHaveDeliveryOrder", rsp.toString());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBillingResponse(int responseCode) {
        try {
            // Any setup response code that arrives here is forwarded to Lua as onSetupFail;
            // success arrives through onConnected instead.
            JSONObject rsp = new JSONObject();
            rsp.put("responseCode",responseCode);
            if (owner.luaInvoker != null) {
                owner.luaInvoker.doInvokeMessageToLua("onSetupFail", rsp.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public ProductDetails getProductDetails(String sku) {
        // Returns a cached entry only when it exists and its stored query time lies between 0 and
        // 1,800,000 ms (30 minutes) ago. For example, an entry stored 10 minutes ago (600,000 ms)
        // is returned, while one stored 40 minutes ago, or one with no recorded time, yields null.
        // A null sku or an empty cache also yields null.
        ProductDetails retProduct = null;

        if (sku != null) {
            if (owner.inAppDetails != null && !owner.inAppDetails.isEmpty()) {
                retProduct = owner.inAppDetails.get(sku);
                if (retProduct != null && owner.productDetailsTime != null && !owner.productDetailsTime.isEmpty()) {
                    Long queryTime = owner.productDetailsTime.get(sku);
                    if (queryTime != null) {
                        // An age of exactly 0 ms, or a negative one after a clock change, also
                        // falls into the else branch and returns null.
                        long useTime = System.currentTimeMillis() - queryTime;
                        // 0.5小时
                        if (useTime < 30 * 60 * 1000 && useTime > 0) {

                        } else {
                            retProduct = null;
                        }
                    } else {
                        retProduct = null;
                    }
                } else {
                    retProduct = null;
                }
            }
        }

        return retProduct;
    }

    @Override
    public void onProductDetailsQueried(String type, List<ProductDetails> skusDetailList) {

        try {
            // Stores each entry under its d() key with the current time, which restarts its
            // 30-minute window in getProductDetails; only entries 0, 20, 40 and so on are logged.
            // A null list throws at once and is caught, so nothing is stored.
            int i = 0;
            for (ProductDetails productDetails : skusDetailList) {
                owner.inAppDetails.put(productDetails.d(), productDetails);
                owner.productDetailsTime.put(productDetails.d(), System.currentTimeMillis());
                if (i++ % 20 == 0) {
                    Logger.log(productDetails.toString());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onConnected() {
        try {
            // Reported to Lua as onSetupSuccess with status true.
            JSONObject rsp = new JSONObject();
            rsp.put("status", true);
            if (owner.luaInvoker != null) {
                owner.luaInvoker.doInvokeMessageToLua("onSetupSuccess", rsp.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 消费成功
     */
    @Override
    public void onPurchaseConsumed(String pid,Purchase purchase, String notifyUrl) {
        try {

            // Takes the first ID from m(), falling back to g() when m() is null or empty; sku
            // stays null if both are.
            List skuList = purchase.m();
            if (skuList == null || skuList.isEmpty()) {
                skuList = purchase.g();
            }
            final String sku;
            if (skuList != null && !skuList.isEmpty()) {
                sku = (String) skuList.get(0);
            } else {
                sku = null;
            }
            JSONObject rsp = new JSONObject();
            // 支付类型上报（inapp/subs)
            rsp.put("type", pid);
            // Makes the same 16-character cut as handlePurchase. A parse failure here skips
            // everything up to the analytics reports after the try, so Lua gets no
            // onPurchaseSuccess.
            String purchaseJsonData = purchase.toString().substring(16);
            JSONObject purchaseJson = new JSONObject(purchaseJsonData);
            rsp.put("sku", purchaseJson);
            String skuId = null;
            // An empty or null first ID falls back to the productId field of the parsed JSON;
            // optString gives an empty string rather than null when that field is absent.
            if (TextUtils.isEmpty(sku)) {
                skuId = purchaseJson.optString("productId");
            } else {
                skuId = sku;
            }

            ProductDetails details = null;
            SkuDetails skuDetails = null;
            if (skuId != null) {
                rsp.put("sku_id", skuId);
                // Reads both caches directly, bypassing the 30-minute age check that the getters
                // apply.
                details = owner.inAppDetails.get(skuId);
                skuDetails = owner.skuDetails.get(skuId);
            }
            rsp.put("gp_order_id", purchase.c());
            rsp.put("gp_original_json", purchase.d());
            String code = "";
            String price = "";
            String currency = "";
            // SkuDetails values win over ProductDetails when both are cached; with neither, the
            // three goods fields go out as empty strings.
            if (skuDetails != null) {
                price = skuDetails.k();
                currency = skuDetails.m() ;
                code = skuDetails.p();

            } else if (details != null) {
                price = details.c().a();
                currency = details.c().c();
                code = details.g();
            }
            rsp.put("goods_price", price);
            rsp.put("goods_code", currency);
            rsp.put("goods_name", code);

            // notifyUrl is sent to Lua under the key pid and later keys the pendingPayloads
            // lookup.
            if (notifyUrl != null) {
                rsp.put("pid", notifyUrl);
            }


            String onPayBack = rsp.toString();

            // Without account identifiers the purchase still reaches Lua, but no shopping event is
            // logged and nothing is saved to SpStore.
            AccountIdentifiers accountIdentifiers = purchase.a();

            String logToastInfo;
            if (accountIdentifiers != null) {
                String orderid = accountIdentifiers.a();
                // b() is split on '@': the first part is logged as entrance and the second as uid,
                // so "shop@123" gives shop and 123.
                String source = accountIdentifiers.b().split("@")[0];
                String userId = accountIdentifiers.b().split("@")[1];
                HashMap<String, String> logData = new HashMap<String, String>();
                if (skuId != null) {

                    logData.put("sku_id", skuId);

                    // GooglePay receives the map together with the SKU and notifyUrl before the
                    // shopping event is traced.
                    GooglePay.getInstance().putEntranceInfo(logData,skuId,notifyUrl);
                }

                logData.put("order_id", orderid);
                logData.put("entrance", source);
                logData.put("uid", userId);
                logData.put("gp_order_id", purchase.c());
                logData.put("gp_original_json", purchase.d());

                logToastInfo = pid + " 单子 找到 orderid， source:" + source;
                if (details != null || skuDetails != null) {
                    logData.put("goods_price", price);
                    logData.put("goods_code", currency);
                    logData.put("goods_name", code);
                    logToastInfo += ", code:" + currency;
                    logToastInfo += ", price:" + price;
                }

                logToastInfo += ", 有shopping打点";
                if (notifyUrl != null) {
                    logData.put("pid", notifyUrl);
                }
                ThinkData.onTraceByALY(null, "shopping", logData);

                //注意save orderid & token
                if (orderid != null && orderid.length() > 0) {
                    // Writes pay_orderid and pay_token, the keys that LuaPayManager.getUserId
                    // reads back and pay clears; getUserId also needs pay_skuid, which only
                    // submitRoleData writes. An empty order ID skips this save.
                    String purchaseToken = purchaseJson.optString("purchaseToken");
                    if (purchaseToken != null) {

                        // SpStore is initialised with the Cocos context before first use, the same
                        // guard LuaPayManager applies.
                        if (!SpStore.isReady()) {
                            SpStore.init(Cocos2dxActivity.getContext());
                        }
                        SpStore.Editor editor = SpStore.newEditor();
                        editor.putString("pay_orderid", orderid);
                        editor.putString("pay_token", purchaseToken);
                        editor.apply();
                    }
                }
            } else {
                logToastInfo = pid + " 单子 未找到 AccountIdentifiers对象, 无shopping打点 ";
            }


            // Delivery runs on the worker pool: onPurchaseSuccess goes out after 100 ms, and 1000
            // ms later any payload stored in pendingPayloads under notifyUrl is sent as a second
            // onPurchaseSuccess. The entry is removed whether or not it was sent, so each
            // notifyUrl yields at most one extra message.
            if (owner.luaInvoker != null) {
                final String finalOnPayBack = onPayBack;
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(100).setTask(new Runnable() {
                    @Override
                    public void run() {
                        owner.luaInvoker.doInvokeMessageToLua("onPurchaseSuccess", finalOnPayBack);

                        // 延迟发送该 pid 的待发送结果
                        BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(1000).setTask(new Runnable() {
                            @Override
                            public void run() {

                                if (notifyUrl != null) {
                                    // LuaPayManager.requestPermission can remove this entry during
                                    // the delay, in which case only the first message goes out.
                                    String extraInfo = owner.pendingPayloads.get(notifyUrl);
                                    if (!TextUtils.isEmpty(extraInfo)) {
                                        owner.luaInvoker.doInvokeMessageToLua("onPurchaseSuccess", extraInfo);
                                    }
                                    owner.pendingPayloads.remove(notifyUrl);
                                }

                            }
                        }));


                    }
                }));
            }
            Logger.log("onPurchaseSuccess, " + logToastInfo);
            // The toast is shown on the UI thread, and only while Logger is enabled and the
            // context is a Cocos2dxActivity.
            if (Logger.isEnabled() && !TextUtils.isEmpty(logToastInfo)) {

                final String finalLogToastInfo = logToastInfo;
                Context context = Cocos2dxActivity.getContext();
                if (context instanceof Cocos2dxActivity) {
                    ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(Cocos2dxActivity.getContext(), finalLogToastInfo, Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // 上报
        if (purchase != null) {
            // Runs even when the try block failed, so analytics still receive the purchase.
            AnalyticsLogger.reportZfLog(owner.userId, purchase.d(), purchase.l());
        }

        // 上报
        ArrayList<String> skusList = purchase.m();
        String sku = skusList != null && !skusList.isEmpty() ? skusList.get(0) : "";
        // Resetting lastQueryTime makes LuaPayManager.onResume skip its purchase refresh for the
        // next 10 seconds.
        owner.lastQueryTime = System.currentTimeMillis();
        // Uses the first ID from m() only, with no fallback to g(). An empty list looks up the
        // empty string, and when no details are found reportPurchaseEvent returns without logging.
        owner.reportPurchaseEvent(owner.userId, pid, purchase, owner.inAppDetails.get(sku));
    }

    @Override
    public void onPurchaseFailed(String pid) {

    }

    @Override
    public SkuDetails getSkuDetails(String sku) {
        // Applies the same 30-minute rule as getProductDetails, here to the SkuDetails cache and
        // its own timestamp map.
        SkuDetails retProduct = null;

        if (sku != null) {
            if (owner.skuDetails != null && !owner.skuDetails.isEmpty()) {
                retProduct = owner.skuDetails.get(sku);
                if (retProduct != null && owner.skuDetailsTime != null && !owner.skuDetailsTime.isEmpty()) {
                    Long queryTime = owner.skuDetailsTime.get(sku);
                    if (queryTime != null) {
                        long useTime = System.currentTimeMillis() - queryTime;
                        // 0.5小时
                        if (useTime < 30 * 60 * 1000 && useTime > 0) {

                        } else {
                            retProduct = null;
                        }

                    } else {
                        retProduct = null;
                    }
                } else {
                    retProduct = null;
                }
            }
        }

        return retProduct;
    }

    @Override
    public void onSkuDetailsQueried(String pid, List<SkuDetails> skusDetailList) {
        try {

            int i = 0;
            for (SkuDetails skuDetails : skusDetailList) {
                // Keyed by n(); each store refreshes the entry's age, and only entries 0, 50, 100
                // and so on are logged.
                owner.skuDetails.put(skuDetails.n(), skuDetails);
                owner.skuDetailsTime.put(skuDetails.n(), System.currentTimeMillis());

                if (i++ % 50 == 0) {
                    Logger.log(skuDetails.toString());
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onBillingError(GooglePay.GoogleBillingListenerTag googleBillingListenerTag, int responseCode, String pid) {
        // The Lua message is sent 100 ms later on the worker pool, together with a
        // shopping_notify_fail event that carries pid when present. If luaInvoker is null at that
        // moment, both are skipped.
        try {
            JSONObject rsp = new JSONObject();
            rsp.put("tag", googleBillingListenerTag);
            rsp.put("responseCode", responseCode);
            if (pid != null) {
                rsp.put("pid", pid);
            }

            final String payback = rsp.toString();
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(100).setTask(new Runnable() {
                @Override
                public void run() {
                    if (owner.luaInvoker != null) {
                        HashMap<String, String> logData = null;
                        if (pid != null) {
                            logData = new HashMap<String, String>(2);
                            logData.put("pid", pid);
                        }

                        ThinkData.onTraceByALY(null, "shopping_notify_fail",logData);

                        owner.luaInvoker.doInvokeMessageToLua("onPayFail", payback);
                    }
                }
            }));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public Activity getActivity() {
        // Returns the Cocos context only when it is a Cocos2dxActivity, otherwise null.
        Context context = Cocos2dxActivity.getContext();
        if (context instanceof Cocos2dxActivity) {
            return (Cocos2dxActivity) context;
        }
        return null;
    }

}

/*
 * Bridges Lua calls to the GooglePay billing wrapper through SdkDelegate methods whose names
 * differ from their jobs: login queries products, submitRoleData starts an in-app purchase, pay
 * clears the saved order. It owns the ProductDetails and SkuDetails caches with their query times,
 * which its BillingListener fills and reads, plus the SdkCallback that carries messages to Lua.
 * Pending order data lives in SpStore: submitRoleData saves order, pid and SKU, the listener adds
 * the token after consumption, getUserId returns the set, and pay erases it. onResume throttles
 * refreshes with lastQueryTime, which the listener also sets.
 */
package org.brironor.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.sdk.SdkCallback;
import org.brironor.sdk.SdkDelegate;
import org.brironor.sdk.logsdk.LogEventRouter;
import org.brironor.sdk.logsdk.ThinkData;
import org.json.JSONObject;

public class LuaPayManager implements SdkDelegate {

    /**
     * Set from '#'-separated strings by setUserInfo (both arrays) or openUserCenter (in-app only)
     * and passed to GooglePay.setProductIds; null until one of those runs.
     */
    public String[] subsSkus;
    public String[] inAppSkus;
    public static final String LOG_PREFIX = "LuaPay :";
    public boolean supportsSubscriptions;
    public boolean isConnected;
    /**
     * Cleared by onDestroy, so the next getInstance builds a fresh manager with empty caches.
     */
    public static LuaPayManager instance;
    public Activity activity;

    // 产品信息
    public ConcurrentHashMap<String, ProductDetails> inAppDetails = new ConcurrentHashMap<String, ProductDetails>(8);
    // SkuDetails 信息
    public ConcurrentHashMap<String, SkuDetails> skuDetails = new ConcurrentHashMap<String, SkuDetails>(8);

    // 查询时间
    public ConcurrentHashMap<String, Long> skuDetailsTime = new ConcurrentHashMap<String, Long>(8);
    // 查询时间
    public ConcurrentHashMap<String, Long> productDetailsTime = new ConcurrentHashMap<String, Long>(8);
    /**
     * Keyed by the notifyUrl passed to onPurchaseConsumed. BillingListener sends and removes an
     * entry 1.1 s after a purchase succeeds, and requestPermission removes one by transaction ID.
     */
    public ConcurrentHashMap<String, String> pendingPayloads = new ConcurrentHashMap<String, String>(8);
    /**
     * Null until setCallback runs; BillingListener skips each Lua message while it is null.
     */
    public SdkCallback luaInvoker;
    /**
     * The player ID set by setLanguage, passed to analytics and to reportPurchaseEvent.
     */
    public String userId = "";

    /**
     * Built with this instance, so callbacks write into this manager's caches even if the static
     * instance is later replaced.
     */
    public GooglePayBillingCallback billingListener = new BillingListener(this);

    /**
     * Takes the trailing decimal part of a price string and divides it by 100. The pattern matches
     * either '.', digits, any one character and more digits at the end, or '.' and digits at the
     * end. For "$1.99" the match is ".99", giving 99 / 100.0 = "0.99". For "1.234,56" the match
     * ".234,56" keeps its comma, fails to parse and returns "0"; no match also returns "0".
     */
    private static String parseAmount(String price) {

        Pattern pattern = Pattern.compile("\\.\\d+.\\d+$|\\.\\d+$");
        Matcher matcher = pattern.matcher(price);
        ArrayList<String> datelist = new ArrayList<String>();
        while (matcher.find()) {
            datelist.add(matcher.group());
        }
        String regularPriceAmountMicrosString = "0";
        if (datelist.size() > 0) {
            regularPriceAmountMicrosString = datelist.get(datelist.size() - 1).replace(".", "");
        }
        try {
            int p = Integer.parseInt(regularPriceAmountMicrosString);
            return String.valueOf(p / 100.0);
        } catch (Exception e) {

        }

        return "0";
    }

    /**
     * Lazily creates the shared manager on first call.
     */
    public static LuaPayManager getInstance() {
        if (instance == null) {
            instance = new LuaPayManager();
        }
        return instance;
    }

    public LuaPayManager() {
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {

        // 初始化
        Logger.log(LOG_PREFIX + "商品初始化");

        // The context must be an Activity, or the cast throws. The listener is registered before
        // attach, and the ID arrays are whatever setUserInfo or openUserCenter stored earlier,
        // possibly null.
        this.activity = (Activity) context;
        GooglePay manager = GooglePay.getInstance();
        manager.setCallback(billingListener);
        // 设置产品
        GooglePay.setProductIds(inAppSkus, subsSkus);
        // 初始化支付actity
        manager.attach(activity);

    }

    /**
     * 发起订阅购买
     */
    @Override
    public void sendEvent(String s, String s1, String s2) {
        GooglePay manager = GooglePay.getInstance();
        // Forwards the three arguments to purchaseSubs, with an empty string as the fourth.
        manager.purchaseSubs(s, s1, s2,"");
    }

    /**
     * 查询以 # 分隔的商品信息，计费未就绪时延迟查询
     */
    @Override
    public void login(String s) {
        if (s != null) {
            // A string such as "gem_1#gem_2" becomes the list [gem_1, gem_2], and a null string
            // does nothing. When billing is not ready, the query is retried once after 2000 ms
            // without checking readiness again.
            final String[] skuIds = s.split("#");
            final ArrayList<String> skuList = new ArrayList<String>();
            for (String item : skuIds) {
                skuList.add(item);
            }
            if (GooglePay.getInstance().isBillingReady()) {
                GooglePay.getInstance().queryProductDetails(skuList);

            } else {
                Logger.log("querySkuIds, billingClient not ready, delay query");
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(2000).setTask(new Runnable() {
                    @Override
                    public void run() {
                        GooglePay.getInstance().queryProductDetails(skuList);
                    }
                }));
            }
        }
    }

    /**
     * 设置 Lua 回调
     */
    @Override
    public void setCallback(SdkCallback callback) {

        // Setting the callback also resets the player ID from it, and setLanguage pushes that ID
        // into GooglePay.
        this.luaInvoker = callback;
        if (callback != null) {
            setLanguage(callback.getPlayerId());
        }


    }

    /**
     * 返回本地保存的未处理订单（JSON），没有时返回空串
     */
    @Override
    public String getUserId() {
        try {

            if (!SpStore.isReady()) {
                SpStore.init(Cocos2dxActivity.getContext());
            }
            // All three of pay_orderid, pay_skuid and pay_token must be non-empty; otherwise, or
            // on any error, the result is an empty string. So an order saved by submitRoleData
            // appears here once BillingListener has stored its token.
            String orderid = SpStore.getString("pay_orderid");
            if (orderid != null && orderid.length() > 0) {
                String skuid = SpStore.getString("pay_skuid");
                String token = SpStore.getString("pay_token");
                if (skuid != null && skuid.length() > 0 && token != null && token.length() > 0) {

                    JSONObject payloadJson = new JSONObject();

                    payloadJson.put("obfuscatedAccountId", orderid);
                    payloadJson.put("productId", skuid);
                    payloadJson.put("purchaseToken", token);

                    String pid = SpStore.getString("pay_pid");
                    HashMap<String, String> map = new HashMap<String, String>(5);
                    map.put("order_id", orderid);
                    map.put("sku_id", skuid);

                    if (pid != null && pid.length() > 0) {
                        payloadJson.put("pid", pid);
                        map.put("pid", pid);
                    }
                    // Each non-empty return logs a shopping_unprocessed_trans event, so repeated
                    // calls log repeatedly.
                    ThinkData.onTraceByALY(null,"shopping_unprocessed_trans",map);
                    return payloadJson.toString();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 设置商品 ID 列表
     */
    @Override
    public void setUserInfo(String s, String s1) {

        // A null or empty string leaves the previous array in place; both arrays are then pushed
        // to GooglePay before collectInAppIds runs.
        if (s != null && s.length() != 0) {
            inAppSkus = s.split("#");
        }

        if (s1 != null && s1.length() != 0) {
            subsSkus = s1.split("#");
        }

        GooglePay manager = GooglePay.getInstance();
        // 设置产品
        GooglePay.setProductIds(inAppSkus, subsSkus);
        manager.collectInAppIds();
    }

    /**
     * 解析订单信息
     */
    @Override
    public void trackEvent(String purchase) {

        // The string is passed unparsed to GooglePay.parseOrderInfo.
        GooglePay.getInstance().parseOrderInfo(purchase);
    }


    /**
     * 清除本地保存的订单信息
     */
    @Override
    public void pay(String payType) {
        // Only the non-empty check looks at payType; its value is not otherwise used. Writing
        // empty strings makes getUserId return an empty string until the keys are filled again.
        if (payType != null && payType.length() > 0) {

            try {
                if (!SpStore.isReady()) {
                    SpStore.init(Cocos2dxActivity.getContext());
                }
                SpStore.Editor editor = SpStore.newEditor();
                editor.putString("pay_orderid", "");
                editor.putString("pay_pid", "");
                editor.putString("pay_skuid", "");
                editor.putString("pay_token", "");
                editor.apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置商品 ID 列表
     */
    @Override
    public void openUserCenter(String productIds) {
        // Replaces only the in-app array and, unlike setUserInfo, does not push it to GooglePay.
        inAppSkus = productIds.split("#");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    /**
     * 移除待发送的支付结果
     */
    @Override
    public void requestPermission(String transactionId) {
        // Null or empty IDs are ignored. Removing a key before BillingListener's 1000 ms follow-up
        // leaves that follow-up nothing to send.
        if (!TextUtils.isEmpty(transactionId)) {
            try {
                // 去除
                pendingPayloads.remove(transactionId);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 设置玩家 ID
     */
    @Override
    public void setLanguage(String s) {
        // The ID is stored both here and in GooglePay.
        userId = s;
        GooglePay.setPlayerId(userId);
    }

    /**
     * 发起内购并保存订单信息
     */
    @Override
    public void submitRoleData(String s, String orderid, String playerId, String pid) {

        // The purchase is launched before the order is saved. A null pid keeps the previous
        // pay_pid value, and pay_token is not written here but by BillingListener after
        // consumption.
        GooglePay.getInstance().purchaseInApp(s, orderid, playerId, pid);

        try {

            if (!SpStore.isReady()) {
                SpStore.init(Cocos2dxActivity.getContext());
            }
            SpStore.Editor editor = SpStore.newEditor();
            editor.putString("pay_orderid", orderid);
            if (pid != null) {
                editor.putString("pay_pid", pid);
            }

            editor.putString("pay_skuid", s);

            editor.apply();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回缓存的商品价格信息，没有时发起查询并返回空串
     */
    public final String buildPurchaseInfo(String productId) {
        // Reads cached ProductDetails first, then SkuDetails, without the 30-minute age check. The
        // result is the c().c() (or m()) value, '#', then the c().a() (or k()) value, the pair
        // BillingListener sends as goods_code and goods_price. If either is missing, login starts
        // a product query and an empty string is returned, so callers get data on a later call.
        String purchaseCurrencyString = null;
        String purchaseCountryString = null;
        if (inAppDetails != null && !inAppDetails.isEmpty()) {
            ProductDetails productDetails = inAppDetails.get(productId);
            if (productDetails != null) {
                purchaseCountryString = productDetails.c().a();
                purchaseCurrencyString = productDetails.c().c();
            }
        }
        // The fallback runs only while the first value is still null; values from the two caches
        // are never mixed.
        if (purchaseCountryString == null && skuDetails != null && !skuDetails.isEmpty()) {
            SkuDetails productDetails = skuDetails.get(productId);
            if (productDetails != null) {
                purchaseCountryString = productDetails.k();
                purchaseCurrencyString = productDetails.m();
            }
        }
        if (purchaseCurrencyString != null && purchaseCountryString != null) {
            return purchaseCurrencyString + "#" + purchaseCountryString;
        }

        // 查询
        login(productId);
        return "";
    }

    /**
     * 获取商品价格信息
     */
    @Override
    public String getConfigValue(String s) {

        return buildPurchaseInfo(s);
    }

    /**
     * 消耗商品
     */
    @Override
    public void setDebugMode(String s) {

        GooglePay manager = GooglePay.getInstance();
        manager.consumePurchase(s);
    }

    /**
     * 确认订阅
     */
    @Override
    public void openCustomerService(String s) {

        // The string is used as the purchase token, and the result goes to GooglePay's
        // acknowledgeListener.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(s).build();
        GooglePay.getBillingClient().acknowledgePurchase(params, GooglePay.getInstance().acknowledgeListener);
    }

    /**
     * destory调用
     */
    @Override
    public void onDestroy() {
        // Clearing instance makes the next getInstance create a manager whose caches and callback
        // start empty; GooglePay is released afterwards.
        activity = null;
        instance = null;

        GooglePay manager = GooglePay.getInstance();
        manager.release();
    }

    /**
     * resumeCount only ever goes from 0 to 1, so the first onResume is skipped and later ones may
     * refresh.
     */
    public int resumeCount = 0;
    public long lastQueryTime = 0;
    public boolean isQuerying = false;

    /**
     * 恢复查询
     */
    @Override
    public void onResume() {
        // After the first call, a refresh is scheduled only if the worker handler exists, no
        // refresh is pending, and at least 10,000 ms have passed since lastQueryTime. A resume 6 s
        // after a consumed purchase, which also sets lastQueryTime, does nothing. isQuerying
        // blocks further scheduling during the 200 ms delay.
        if (resumeCount == 0) {
            resumeCount = resumeCount + 1;
            return;
        }
        if (BaseThreadHelper.isInitedWorkHandler()) {
            Logger.log("LuaPay check query, isQuerying " + isQuerying + ", difTime:" + (System.currentTimeMillis() - lastQueryTime));
            if (!isQuerying && System.currentTimeMillis() - lastQueryTime >= 10000) {
                isQuerying = true;
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(200).setTask(new Runnable() {
                    @Override
                    public void run() {
                        lastQueryTime = System.currentTimeMillis();
                        isQuerying = false;
                        Logger.log("LuaPay call queryPurchasesUpdateAll()...");
                        GooglePay manager = GooglePay.getInstance();
                        manager.refreshInAppPurchases();
                    }
                }));
            }
        }
    }

    @Override
    public String getSdkVersion() {
        GooglePay manager = GooglePay.getInstance();
        // Returns whatever fetchBillingConfig gives; this class reads no version of its own.
        final String sdkVersion = manager.fetchBillingConfig();
        return sdkVersion;
    }


    // 下单成功上报
    public final void reportPurchaseEvent(String playerId, String sougouCode ,Purchase purchase, ProductDetails skuDetails) {


        // Nothing is logged without cached details, which happens whenever BillingListener's
        // lookup misses.
        if (skuDetails == null) {
            return;
        }

        try {
            // Only "inapp" purchases carry a revenue value, derived by parseAmount from
            // skuDetails.d(); other types log the same fields without it. The currency is "USD" in
            // both branches, and any failure is swallowed.
            if ("inapp".equals(sougouCode)) {
                HashMap<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put("af_content_id",skuDetails.d());
                eventValues.put("af_receipt_id",purchase.j());
                eventValues.put("af_revenue",parseAmount(skuDetails.d()));
                eventValues.put("af_quantity",purchase.k());
                eventValues.put("af_validated",Boolean.FALSE);
                eventValues.put("af_currency","USD");
                eventValues.put("af_order_id",purchase.c());
                LogEventRouter.logWithExtras(activity, eventValues, purchase.j(), skuDetails.d());
            } else {
                String purchaseCountryString = skuDetails.c().a();
                HashMap<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put("af_content_id",skuDetails.d());
                eventValues.put("af_receipt_id",purchase.j());
                eventValues.put("af_order_id",purchase.c());
                eventValues.put("af_currency","USD");
                eventValues.put("af_validated",Boolean.FALSE);
                eventValues.put("af_quantity",purchase.k());
                eventValues.put("af_order_id",purchase.c());
                LogEventRouter.logExtras(activity, eventValues);
            }

        } catch (Exception ignored) {
        }
    }

    public final String extractNumbers(String str) {
        // Keeps digits, '.' and ',' in their original order, so "US$1,299.00" gives "1,299.00". A
        // null input throws inside the try and yields an empty string.
        StringBuilder strNumber = new StringBuilder();

        try {
            for (char ch : str.toCharArray()) {
                if (ch == '.' || ch >= '0' && ch <= '9' || ch == ',') {
                    strNumber.append(ch);
                }
            }

        } catch (Exception ignored) {
        }
        return strNumber.toString();
    }


}

/*
 * Forwards payment calls from the game to an SdkDelegate taken from LuaPayManager.getInstance(),
 * under a fixed mapping onto that delegate's methods. ensurePayListener fetches the delegate
 * lazily and attaches payCallback, which routes SDK messages to Lua through LuaInvoke and supplies
 * the player id from GameSupportLib. Only initBilling, initProductList and setProductIds call
 * ensurePayListener. Until one of them has run, and again after onDestroy, every other method does
 * nothing, and the getters return "".
 */
package org.brironor.support.lib.module;

import android.content.Context;
import android.content.Intent;

import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.SdkCallback;
import org.brironor.sdk.SdkDelegate;
import org.brironor.support.lib.GameSupportLib;

/**
 * 与支付相关的静态转发：委托
 * {@link org.brironor.sdk.pay.LuaPayManager}，并设置 {@link #payCallback}（Lua 回调与 playerId）。
 */
public class PayBridge {

    /**
     * Prefix on every log line written here.
     */
    public static final String LOG_PREFIX = "LuaPay ";
    /**
     * Shared static delegate. It is null until ensurePayListener runs and is reset to null by
     * onDestroy.
     */
    public static SdkDelegate payListener;

    /**
     * Single callback handed to the delegate. It forwards each function name and parameter to Lua
     * unchanged.
     */
    public static SdkCallback payCallback = new SdkCallback() {
        @Override
        public void doInvokeMessageToLua(String functionName, String param) {
            LuaInvoke.doInvokeMessageToLua(functionName, param);
        }

        @Override
        public String getPlayerId() {
            return GameSupportLib.getPlayerId();
        }
    };

    /**
     * Reuses an existing delegate, but sets payCallback again on every call. If getInstance
     * returns null, no callback is set and later calls stay no-ops.
     */
    public static void ensurePayListener() {
        Logger.info(LOG_PREFIX + "buildPayListener build_platform:google");
        if (payListener == null) {
            payListener = org.brironor.sdk.pay.LuaPayManager.getInstance();
        }
        if (payListener != null) {
            payListener.setCallback(payCallback);
        }
    }

    public static void setPayUrl(String url) {
        if (null != payListener) {
            payListener.pay(url);
        }
    }

    public static void setOrderInfo(String orderInfo) {
        if (null != payListener) {
            payListener.trackEvent(orderInfo);
        }
    }

    public static void setPayConfig(String configJson) {
        if (null != payListener) {
            payListener.requestPermission(configJson);
        }
    }

    public static void setProductSource(String source) {
        if (null != payListener) {
            payListener.setLanguage(source);
        }
    }

    public static void initBilling(Context context) {
        ensurePayListener();
        Logger.info(LOG_PREFIX + "initBilling payListener:" + payListener);
        if (null != payListener) {
            payListener.init(context);
        }
    }

    public static void initProductList(String productIdsJson) {
        ensurePayListener();
        Logger.info(LOG_PREFIX + "initProduceList payListener:" + payListener);
        if (null != payListener) {
            payListener.openUserCenter(productIdsJson);
        }
    }

    public static void setProductIds(String productIdsJson, String productJson) {
        ensurePayListener();
        Logger.info(LOG_PREFIX + "setProductIds payListener:" + payListener);
        if (null != payListener) {
            payListener.setUserInfo(productIdsJson, productJson);
        }
    }

    /**
     * This does not call ensurePayListener, so it does nothing unless an init method has run
     * before.
     */
    public static void buyProduct(String productId, String orderId, String extra, String extra2) {
        Logger.info(LOG_PREFIX + "BuyProduct payListener:" + payListener);
        if (null != payListener) {
            payListener.submitRoleData(productId, orderId, extra, extra2);
        }
    }

    /**
     * Like buyProduct, this needs a delegate created by an earlier init call.
     */
    public static void buySubs(String productId, String orderId, String packageInfo) {
        Logger.info(LOG_PREFIX + "buySubs skuId:" + productId);
        if (null != payListener) {
            payListener.sendEvent(productId, orderId, packageInfo);
        }
    }

    public static void consumeAsync(String purchaseTokens) {
        Logger.info(LOG_PREFIX + "consumeAsync payListener:" + payListener);
        if (null != payListener) {
            payListener.setDebugMode(purchaseTokens);
        }
    }

    public static void ackPurchase(String product) {
        if (null != payListener) {
            payListener.openCustomerService(product);
        }
    }

    public static void setChannelParam(String params) {
        if (null != payListener) {
            payListener.login(params);
        }
    }

    /**
     * Returns "" when no delegate exists, so callers cannot tell a missing delegate from an empty
     * answer.
     */
    public static String getProductDetail(String product) {
        if (null != payListener) {
            return payListener.getConfigValue(product);
        }
        return "";
    }

    public static String getPayDetails() {
        if (null != payListener) {
            return payListener.getUserId();
        }
        return "";
    }

    public static String getPayStatus() {
        if (null != payListener) {
            return payListener.getSdkVersion();
        }
        return "";
    }

    public static void onPause() {
        Logger.info(LOG_PREFIX + "onPause:" + payListener);
        if (null != payListener) {
            payListener.onPause();
        }
    }

    public static void onResume() {
        Logger.info(LOG_PREFIX + "requireAlarmPermission:" + payListener);
        if (null != payListener) {
            payListener.onResume();
        }
    }

    /**
     * Clearing the delegate makes later calls no-ops until an init method fetches one again
     * through getInstance.
     */
    public static void onDestroy() {
        Logger.info(LOG_PREFIX + "onDestroy:" + payListener);
        if (null != payListener) {
            payListener.onDestroy();
            payListener = null;
        }
    }

    /**
     * Forwards activity results unchanged when a delegate exists.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(LOG_PREFIX + "onActivityResult payListener:" + payListener);
        if (null != payListener) {
            payListener.onActivityResult(requestCode, resultCode, data);
        }
    }

}

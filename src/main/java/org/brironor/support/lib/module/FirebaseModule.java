/*
 * Forwards Firebase messages and tokens to Lua, and sets up AppsFlyer deep links, the share SDKs,
 * Firebase messaging and login. Token delivery uses a single-worker handoff. onTokenReceived
 * stores the newest token under the class lock and starts a worker only when tokenSending is
 * false. The worker waits until SdkBridge and the Lua function are ready, or until 180000 ms have
 * passed. It then drains latestToken through takeLatestToken, which clears tokenSending in the
 * same lock once nothing is left, so a token arriving during delivery is sent by the running
 * worker.
 */
package org.brironor.support.lib.module;

import android.app.Activity;
import android.content.Context;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.LoginManager;
import org.brironor.sdk.firebase.FirebaseMessageListener;
import org.brironor.sdk.firebase.FirebaseServiceManager;
import org.brironor.sdk.logsdk.AppsFlyerManager;

public class FirebaseModule {
    /**
     * True while a worker owns token delivery; onTokenReceived reads and sets it under the class
     * lock.
     */
    public static boolean tokenSending = false;
    private static String latestToken;

    /**
     * Returns and clears the pending token. When none is left, the flag is cleared inside the same
     * lock, so a concurrent onTokenReceived either sees the flag still set and has its token taken
     * here, or sees it cleared and starts a new worker.
     */
    private static synchronized String takeLatestToken() {
        String token = latestToken;
        latestToken = null;
        if (token == null)
            tokenSending = false;
        return token;
    }

    public static boolean isTokenSending()     { return tokenSending; }
    public static boolean setTokenSending(boolean v) { return tokenSending = v; }

    public static FirebaseMessageListener getMessageListener() { return messageListener; }

    public static FirebaseMessageListener messageListener = new FirebaseMessageListener() {
        @Override
        public void onMessageReceived(String jsonElement) {
            LuaInvoke.doInvokeMessageToLua("fcm_msg", jsonElement);
        }

        @Override
        public void onTokenReceived(final String fcmToken) {
            synchronized (FirebaseModule.class) {
                // Only the newest token is kept; an undelivered earlier token is overwritten.
                latestToken = fcmToken;
                if (tokenSending)
                    return;
                tokenSending = true;
            }
            BaseThreadHelper.runInWorkThreadPool(new Runnable() {
                @Override
                public void run() {
                    boolean released = false;
                    try {
                        boolean isReady = SdkBridge.isReady();
                        // The wait ends once both checks pass or once now minus the start time
                        // reaches 180000 ms. Polling every 100 ms, that allows about 1800 rounds,
                        // after which the tokens are sent anyway.
                        long timeout = System.currentTimeMillis() + 180000;
                        boolean isLuaFuncValid = LuaInvoke.isIsLuaFuncValid();
                        while (true) {
                            if ((isReady && isLuaFuncValid) || System.currentTimeMillis() - (timeout - 180000) >= 180000)
                                break;
                            try { Thread.sleep(100); }
                            catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
                            if (!isReady)        isReady = SdkBridge.isReady();
                            if (!isLuaFuncValid) isLuaFuncValid = LuaInvoke.isIsLuaFuncValid();
                        }
                        String token;
                        while ((token = takeLatestToken()) != null)
                            LuaInvoke.doInvokeMessageToLua("fcm_token", token);
                        // Marks a normal finish; takeLatestToken has already cleared tokenSending.
                        released = true;
                    } catch (Exception e) {
                    } finally {
                        // After an exception the flag is reset so the next token can start a new
                        // worker.
                        if (!released)
                            tokenSending = false;
                    }
                }
            });
        }
    };

    public static void initFirebaseMessaging(final Context context, final boolean enableAutoInit) {
        Logger.debug("DMA-LuaFbsMsg getDMAResult");
        AppsFlyerManager.initialize(context, new AppsFlyerManager.DeepLinkCallback() {
            @Override
            public void onDeepLink(String deepLink) {
                SdkBridge.dispatchMessage(deepLink);
            }
        });

        // The context is cast to Activity here, so callers must pass an Activity.
        BaseThreadHelper.runOnMainThread(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                SdkBootstrap.initSdk((Activity) context);
            }
        }), 200);

        // Any Throwable triggers one more attempt on the work pool; a second failure is ignored.
        try {
            FirebaseServiceManager.initialize(context, messageListener, enableAutoInit);
        } catch (Throwable e) {
            // 失败时降级延迟重试
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseServiceManager.initialize(context, messageListener, enableAutoInit);
                    } catch (Throwable ignored) {}
                }
            }), 800);
        }
    }

    public static void initSdkCore(Context context) {
        // Login initialization failures are swallowed, so callers get no signal of them.
        try { LoginManager.init(context); } catch (Exception ignored) {}
    }
}

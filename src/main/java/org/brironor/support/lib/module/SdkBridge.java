/*
 * Passes platform events and a third-party login through to Lua, holding deep links and push
 * messages until Lua is ready. Before flushPending runs, dispatchMessage stores links and
 * onFcmMessage keeps only the latest push message. flushPending sets ready and replays both after
 * short delays on worker threads. handleDeepLink turns a link into act, actval and body fields
 * sent as deeplink_query, and login reports its outcome as login_call.
 */
package org.brironor.support.lib.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.sdk.LoginManager;
import org.brironor.sdk.third.ThirdLoginCallback;
import org.json.JSONObject;

public class SdkBridge {
    // 就绪前缓存的消息
    public static ArrayList<String> pendingMessages;
    /**
     * Only one push message is held before ready; a newer one replaces the older.
     */
    public static String pendingFcmMessage;
    public static boolean ready;


    /**
     * Once ready, the message goes to Lua under fcm_msg after 300 ms on a worker thread.
     */
    public static void onFcmMessage(String message) {
        if (ready) {
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    LuaInvoke.doInvokeMessageToLua("fcm_msg", message);
                }
            }), 300);
        } else {
            pendingFcmMessage = message;
        }
    }

    /**
     * Must be called once Lua can take messages; from then on new messages go straight through.
     * Stored deep links are replayed after 500 ms and the push message after 300 ms, each cleared
     * after its replay.
     */
    public static void flushPending() {
        ready = true;
        if (pendingMessages != null) {
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    // ready is already true here, so dispatchMessage passes each stored link
                    // straight to handleDeepLink instead of storing it again.
                    for (String msg: pendingMessages) {
                        dispatchMessage(msg);
                    }
                    pendingMessages = null;
                }
            }), 500);
        }
        if (pendingFcmMessage != null) {
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    LuaInvoke.doInvokeMessageToLua("fcm_msg", pendingFcmMessage);
                    pendingFcmMessage = null;
                }
            }), 300);
        }
    }

    /**
     * Before ready, links are kept in arrival order in a list created on first use.
     */
    public static void dispatchMessage(String message) {
        try {
            if (ready) {
                handleDeepLink(message);
            } else {
                if (pendingMessages == null) {
                    pendingMessages = new ArrayList<>(4);
                }
                pendingMessages.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleDeepLink(String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // 处理 app checkout 跳转指令
            String actval = null;
            String act = null;
            // A checkout link skips parameter parsing and reports act applink with actval
            // appcheckout, using the whole message as body.
            if (message.contains("checkout_call=app")) {
                act = "applink";
                actval = "appcheckout";
            } else {
                // 截取深链接中的参数部分
                int lastIdx = message.indexOf("deep_link_value=com.example.gameapp.mobile://game?");
                if (lastIdx >= 0) {
                    // 17 + 33 = 50, the length of the searched prefix, so only the query string
                    // after it is kept. A match at index 0 is cut as well.
                    message = message.substring(lastIdx + 17 + 33);
                }
                // A link's first parameter follows its '?'.
                String[] paramArray = message.split("[?&]");
                if (paramArray == null || paramArray.length == 0) {
                    return;
                }
                // Later act or actval parameters overwrite earlier ones, and values are kept
                // without URL decoding. For example, "act=shop&actval=7" gives act shop and actval
                // 7.
                for (String val: paramArray) {
                    if (val.startsWith("act=")) {
                        act = val.substring(4);
                    } else if (val.startsWith("actval=")) {
                        actval = val.substring(7);
                    }
                }
                // A link without an act parameter sends nothing to Lua.
                if (TextUtils.isEmpty(act)) {
                    return;
                }
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("act", act);
                if (actval != null) {
                    jsonObject.put("actval", actval);
                }
                // body holds the message after any prefix cut, not the link as received.
                jsonObject.put("body", message);
                LuaInvoke.doInvokeMessageToLua("deeplink_query", jsonObject.toString());
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callSdkWithCode(int code) {
        LoginManager.ensureDelegate(code);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void sdkRelease() {
        LoginManager.logout();
    }


    public static void sdkInit() {
        LoginManager.destroy();
    }

    public static void login(final Context context) {
        // Both callbacks report under login_call with type 2: success with the token, failure
        // with its code.
        LoginManager.login(context, 2, new ThirdLoginCallback() {
            @Override
            public void onFailure(int type, int what) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", false);
                    jsonObject.put("code", what);
                    jsonObject.put("type", 2);
                    LuaInvoke.doInvokeMessageToLua("login_call", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSuccess(int type, String token) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", true);
                    jsonObject.put("token", token);
                    jsonObject.put("type", 2);
                    LuaInvoke.doInvokeMessageToLua("login_call", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True once flushPending has run.
     */
    public static boolean isReady() {
        return ready;
    }
}

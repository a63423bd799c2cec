package org.brironor.sdk.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.sdk.SdkCallback;
import org.brironor.sdk.notification.SmartNotificationBuilder;
import org.brironor.support.lib.module.LuaInvoke;
import org.json.JSONObject;

/**
 * Target of AlarmScheduler's alarms. The reminder in "notify_ext" (a config entry) or
 * "notify_server_ext" (a message from Lua) is shown as a notification; a message that is not a JSON
 * object is shown as the body. While the game is in the foreground (gameInForeground, set on resume
 * and cleared on stop) Lua is told too.
 */
public class RemindReceiver extends BroadcastReceiver {
    public static boolean gameInForeground = false;
    public static SdkCallback luaCallback;

    public static void setLuaCallback(SdkCallback callback) {
        luaCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("notify_ext");
        SmartNotificationBuilder.NotificationSource source = SmartNotificationBuilder.NotificationSource.LOCAL;
        if (TextUtils.isEmpty(message)) {
            message = intent.getStringExtra("notify_server_ext");
            source = SmartNotificationBuilder.NotificationSource.SERVER;
        }
        if (TextUtils.isEmpty(message)) return;
        final Map<String, String> data = new HashMap<>();
        try {
            JSONObject json = new JSONObject(message);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
        } catch (Exception e) {
            data.put("body", message);
        }
        final Context appContext = context.getApplicationContext();
        final SmartNotificationBuilder.NotificationSource from = source;
        BaseThreadHelper.runInNotifyThreadPool(new Runnable() {
            @Override
            public void run() {
                SmartNotificationBuilder.fromMap(appContext, data, from).send();
            }
        });
        if (gameInForeground && luaCallback != null) {
            luaCallback.doInvokeMessageToLua(LuaInvoke.FUNC_LOCAL_NOTIFICATION_SHOWN, message);
        }
    }
}

package org.brironor.sdk.aisdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.SdkCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lua's "sdk_ai_help_*" actions on the customer-support help desk. Each param is a JSON object:
 * init {appKey, domain, appId, language}; entrances {entranceId}; FAQ {faqId} (optional);
 * user info {userId, userName, serverId, userTags, customData}. Unread counts reach Lua as
 * aihelp_unread_msgs {"count": n}.
 */
public class AIHelpBridge {
    public static final String TAG = "AIHelpBridge";

    /** Bad or empty JSON gives an empty object, so the screen still opens with no id. */
    private static JSONObject parse(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                return new JSONObject(param);
            } catch (JSONException e) {
                Logger.error(TAG + " | bad param: " + param);
            }
        }
        return new JSONObject();
    }

    public static void init(Context context, String param) {
        JSONObject json = parse(param);
        Logger.info(TAG + " | init appId: " + json.optString("appId"));
        HelpDesk.init(context, json.optString("appKey"), json.optString("domain"),
                json.optString("appId"), json.optString("language"));
    }

    public static void showEntrance(String param) {
        HelpDesk.show("entrance", parse(param).optString("entranceId"));
    }

    /** The entrance named in the FAQ action's JSON, which also carries the version it is for. */
    public static void showEntranceById(String param) {
        showEntrance(param);
    }

    public static void showConversation(String param) {
        HelpDesk.show("conversation", parse(param).optString("entranceId"));
    }

    public static void configureOperation(String param) {
        HelpDesk.show("operation", parse(param).optString("entranceId"));
    }

    public static void configureFaq(String param) {
        HelpDesk.show("faq", parse(param).optString("faqId"));
    }

    public static void updateUserInfo(String param) {
        JSONObject json = parse(param);
        Map<String, String> info = new HashMap<>();
        for (String key : new String[]{"userId", "userName", "serverId", "userTags", "customData"}) {
            if (json.has(key)) {
                info.put(key, json.optString(key));
            }
        }
        HelpDesk.updateUserInfo(info);
    }

    public static void resetUserInfo() {
        HelpDesk.resetUserInfo();
    }

    /** Polls the unread count of the current player and hands each count on to Lua. */
    public static void startUnreadPolling(final SdkCallback callback) {
        HelpDesk.startUnreadPolling(callback.getPlayerId(), count -> {
            try {
                JSONObject json = new JSONObject();
                json.put("count", count);
                callback.doInvokeMessageToLua(SdkCallback.AIHELP_UNREAD_MSGS, json.toString());
            } catch (JSONException e) {
                Logger.error(TAG + " | unread count: " + e);
            }
        });
    }
}

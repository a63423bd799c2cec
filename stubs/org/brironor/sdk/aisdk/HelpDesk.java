/* Stand-in for the AIHelp customer-support SDK (the help desk), which the registry does not serve and
 * which needs the vendor's servers. It keeps the app's settings and the user's info, records each
 * screen asked for in SHOWN ("entrance:E1", "conversation", "faq", ...; nothing before init), and
 * holds the user's unread message count, which the console or a test sets as the support agents'
 * replies would (setUnreadCount). While polling runs for a user, the count reaches the listener on the
 * main thread at the start and after each change, as the SDK's poll would report it. */
package org.brironor.sdk.aisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HelpDesk {
    public interface UnreadListener {
        void onUnreadCount(int count);
    }

    public static final List<String> SHOWN = new CopyOnWriteArrayList<>();
    public static final Map<String, String> userInfo = new HashMap<>();
    public static Context context;
    public static String appKey;
    public static String domain;
    public static String appId;
    public static String language;
    private static int unreadCount;
    private static String pollingUser;
    private static UnreadListener unreadListener;

    public static void init(Context ctx, String key, String host, String id, String lang) {
        context = ctx.getApplicationContext();
        appKey = key;
        domain = host;
        appId = id;
        language = lang;
    }

    public static void show(String screen, String id) {
        if (context != null) {
            SHOWN.add(TextUtils.isEmpty(id) ? screen : screen + ":" + id);
        }
    }

    public static void updateUserInfo(Map<String, String> info) {
        userInfo.putAll(info);
    }

    public static void resetUserInfo() {
        userInfo.clear();
    }

    public static void startUnreadPolling(String userId, UnreadListener listener) {
        pollingUser = userId;
        unreadListener = listener;
        report();
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
        report();
    }

    private static void report() {
        final UnreadListener listener = unreadListener;
        final int count = unreadCount;
        if (listener != null && !TextUtils.isEmpty(pollingUser)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUnreadCount(count));
        }
    }
}

package org.brironor.sdk.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.brironor.base.lib.utils.BaseThreadHelper;

/**
 * 通知权限状态上报工具类
 * 功能：检测通知权限状态、格式化 URL 参数、异步上报、失败重试（指数退避）
 */
public class NotificationPermissionReporter {

    public static final String TAG = "NotiPermReporter";

    // ==================== 常量定义 ====================
    
    public static final String KEY_PERMISSION_STATUS = "permission_status";
    public static final String KEY_CHECK_TIME = "check_time";
    public static final String KEY_APP_GROUP_UID = "app_group_uid";

    public static final long CHECK_INTERVAL_MS = 10 * 1000L; // 10秒
    /**
     * Counted after the first attempt, so one URL is requested at most 4 times.
     */
    public static final int MAX_RETRIES = 3;
    
    // 指数退避延迟：第1次重试500ms，第2次1s，第3次2s
    public static final long[] RETRY_DELAYS_MS = {500, 1000, 2000};

    // ==================== 公开 API ====================

    /**
     * 获取当前通知权限状态（带频率限制）
     * @param context Context
     * @return 1=已开启，0=未开启
     */
    public static int getPermissionStatus(Context context) {
        return loadPermissionStatus(context);
    }

    /**
     * 设置 URL 中的权限参数（返回新 URL，不修改原 URL）
     * @param url 原始 URL
     * @param permissionStatus 权限状态（0或1）
     * @return 带权限参数的 URL
     */
    public static String withPermissionParam(String url, int permissionStatus) {
        return setPermissionParam(url, permissionStatus);
    }

    /**
     * 添加 uid 参数到 URL（返回新 URL，不修改原 URL）
     * @param url 原始 URL
     * @param uid App Group UID（可为 null）
     * @return 带 uid 参数的 URL
     */
    public static String withUid(String url, String uid) {
        return appendUid(url, uid);
    }

    /**
     * 上报接口（带重试机制）
     * @param url 完整 URL（需包含所有必需参数如 noti_permission、uid）
     */
    public static void ping(String url) {
        // Runs synchronously: up to four requests plus 3.5 s of sleeps on the calling thread, so
        // keep it off the main thread.
        pingWithRetry(url);
    }

    /**
     * 获取 App Group UID
     * @param context Context
     * @return App Group UID，若不存在返回 null
     */
    public static String getAppGroupUid(Context context) {
        return readAppGroupUid(context);
    }

    // ==================== 内部 API ====================

    /**
     * 设置 URL 中的权限参数
     * @param url 原始 URL
     * @param permissionStatus 权限状态（0或1）
     * @return 带权限参数的 URL
     */
    public static String setPermissionParam(String url, int permissionStatus) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // 检查是否已有 noti_permission 参数
        if (url.contains("noti_permission=")) {
            // 替换或确保是正确的值
            if (permissionStatus == 1 && url.contains("noti_permission=0")) {
                // Matches the substring anywhere in the URL. Only 0 and 1 are flipped; any other
                // existing value is returned untouched.
                return url.replace("noti_permission=0", "noti_permission=1");
            } else if (permissionStatus == 0 && url.contains("noti_permission=1")) {
                return url.replace("noti_permission=1", "noti_permission=0");
            }
            return url;
        }

        // 提取 fragment（如果有）
        String fragment = "";
        int fragmentIndex = url.indexOf('#');
        if (fragmentIndex >= 0) {
            fragment = url.substring(fragmentIndex);
            url = url.substring(0, fragmentIndex);
        }

        // 添加权限参数
        String separator = url.contains("?") ? "&" : "?";
        // Inserted before any fragment: "a?x=1#f" with status 1 becomes
        // "a?x=1&noti_permission=1#f".
        return url + separator + "noti_permission=" + permissionStatus + fragment;
    }

    /**
     * 添加 uid 参数到 URL
     * @param url 原始 URL
     * @param uid App Group UID
     * @return 带 uid 参数的 URL
     */
    public static String appendUid(String url, String uid) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(uid)) {
            return url;
        }

        // 检查是否已有 uid 参数
        if (url.contains("uid=")) {
            // Any "uid=" substring, including one inside a longer parameter name, counts as
            // present and leaves the URL unchanged.
            return url;
        }

        try {
            // 提取 fragment（如果有）
            String fragment = "";
            int fragmentIndex = url.indexOf('#');
            if (fragmentIndex >= 0) {
                fragment = url.substring(fragmentIndex);
                url = url.substring(0, fragmentIndex);
            }

            // URL 编码 uid
            String encodedUid = URLEncoder.encode(uid, "UTF-8");

            // 添加 uid 参数
            String separator = url.contains("?") ? "&" : "?";
            // The uid is form-encoded, so "a b" becomes "uid=a+b".
            return url + separator + "uid=" + encodedUid + fragment;
        } catch (Exception e) {
            // 如果编码失败，使用原始值
            String fragment = "";
            int fragmentIndex = url.indexOf('#');
            if (fragmentIndex >= 0) {
                fragment = url.substring(fragmentIndex);
                url = url.substring(0, fragmentIndex);
            }
            String separator = url.contains("?") ? "&" : "?";
            // The fallback appends the uid unencoded, after the same fragment split.
            return url + separator + "uid=" + uid + fragment;
        }
    }

    /**
     * 带重试机制的 ping 方法
     * 先尝试一次，失败后才启动重试机制
     */
    public static void pingWithRetry(String url) {
        // 先尝试一次
        if (isUrlReachable(url)) {
            return; // 成功，不需要重试
        }
        
        // 失败后启动重试机制
        retryPing(url, 0);
    }

    /**
     * 查询通知权限是否开启
     * @return 1=已开启，0=未开启
     */
    public static int queryNotificationEnabled(Context context) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            return notificationManager.areNotificationsEnabled() ? 1 : 0;
        } catch (Exception e) {
            // Any failure of the system query is reported as 0, disabled.
            return 0;
        }
    }

    /**
     * 带重试的 ping 方法
     * @param url        完整 URL
     * @param retryCount 当前重试次数
     */
    public static void retryPing(String url, int retryCount) {
        // retryCount counts retries already made. Counts 0, 1 and 2 sleep 500, 1000 and 2000 ms,
        // so a ping that keeps failing sleeps 3.5 s in total on top of the request timeouts.
        if (retryCount >= MAX_RETRIES) {
            return;
        }

        // 计算延迟时间（指数退避）
        long delay = retryCount < RETRY_DELAYS_MS.length 
            ? RETRY_DELAYS_MS[retryCount] 
            : RETRY_DELAYS_MS[RETRY_DELAYS_MS.length - 1];

        // 等待后重试
        try {
            // If MAX_RETRIES is raised past the table length, every extra retry reuses the last
            // delay of 2000 ms.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and drops the remaining retries so the worker thread can
            // stop.
            Thread.currentThread().interrupt();
            return;
        }


        try {
            // 检查 URL 是否可达
            boolean success = isUrlReachable(url);
            if (!success) {
                // 失败则继续重试
                retryPing(url, retryCount + 1);
            }
        } catch (Exception e) {
            // 异常也算失败，继续重试
            retryPing(url, retryCount + 1);
        }
    }

    /**
     * 检查 URL 是否可达
     * @param urlString URL 字符串
     * @return true 表示可达，false 表示不可达
     */
    public static boolean isUrlReachable(String urlString) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000); // 5秒连接超时
            connection.setReadTimeout(5000);    // 5秒读取超时
            connection.setInstanceFollowRedirects(true);
            
            // Redirects are followed, so a 3xx only arrives when HttpURLConnection declines to
            // follow it, for example on an http/https switch. It still counts as reachable. The
            // body is never read; only the status code decides.
            int responseCode = connection.getResponseCode();
            // 3xx 重定向也算可达
            return responseCode >= 200 && responseCode < 400;
        } catch (IOException e) {
            // 网络错误、超时、连接拒绝等都算不可达
            return false;
        } catch (Exception e) {
            // 其他异常也算不可达
            return false;
        } finally {
            if (connection != null) {
                // Releases the connection on every path, including failures after openConnection.
                connection.disconnect();
            }
        }
    }

    /**
     * 带权限参数和 App Group UID 的异步上报（便捷方法）
     * 自动读取缓存并拼接到 URL 后执行异步上报
     * 
     * 注意：UID 只在上报时读取一次，重试时使用这个已添加UID的URL，不会重新读取；
     * 若 URL 已包含 uid 参数，则不再追加
     * 
     * @param context Context
     * @param url 原始 URL
     */
    public static void reportPermissionAsync(final Context context, final String url) {
        // An empty URL returns before scheduling, so no task is queued.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        BaseThreadHelper.runInNotifyThreadPool(new Runnable() {
            @Override
            public void run() {
                try{
                    int permissionStatus = loadPermissionStatus(context);

                    String appGroupUid = readAppGroupUid(context);

                    // The permission parameter goes in first, then the uid. The resulting URL is
                    // reused unchanged for every retry.
                    String finalUrl = setPermissionParam(url, permissionStatus);

                    if (!TextUtils.isEmpty(appGroupUid)) {
                        finalUrl = appendUid(finalUrl, appGroupUid);
                    }

                    pingWithRetry(finalUrl);

                }catch (Exception e){
                    // Failures are only printed; the caller never learns the outcome.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS_NAME, Context.MODE_PRIVATE);
        // Drops both status and timestamp, forcing a fresh system query on the next load.
        prefs.edit().clear().apply();
    }

    public static final String CACHE_PREFS_NAME = "notification_permission_cache";

    /**
     * 加载权限状态（带缓存）
     */
    public static int loadPermissionStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS_NAME, Context.MODE_PRIVATE);

        // A missing timestamp reads as 0, so the first call after install or clearCache always
        // queries the system.
        long lastCheckTime = prefs.getLong(KEY_CHECK_TIME, 0);
        long currentTime = System.currentTimeMillis();

        // 检查缓存是否有效
        if (currentTime - lastCheckTime < CHECK_INTERVAL_MS) {
            // Within CHECK_INTERVAL_MS the stored value wins. A call 4 s after the last query
            // returns the cached status even if the user changed the setting since then. A
            // negative difference, from a clock set back, also counts as fresh.
            return prefs.getInt(KEY_PERMISSION_STATUS, 0);
        }

        // 缓存过期，重新检测
        int permissionStatus = queryNotificationEnabled(context);

        // 保存到缓存
        prefs.edit()
                .putInt(KEY_PERMISSION_STATUS, permissionStatus)
                .putLong(KEY_CHECK_TIME, currentTime)
                .apply();

        return permissionStatus;
    }

    /**
     * 读取 App Group UID（从本地缓存）
     * @param context Context
     * @return App Group UID，若不存在返回 null
     */
    public static String readAppGroupUid(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                "game_shared_key_value_1.0",
                Context.MODE_PRIVATE
            );
            String uid = prefs.getString(KEY_APP_GROUP_UID, null);
            // An empty stored value becomes null. The uid lives in a different preferences file
            // from the status cache, so clearCache never removes it.
            return TextUtils.isEmpty(uid) ? null : uid;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Turns string commands from the game's script layer into Android and SDK calls and hands back a
 * string result. handleProtocol first tests the action's prefix (ad_event_, sdk_, pay_, sound_,
 * obb_, login_, logevent_) and then its exact name, and each prefix group returns at its own end.
 * Actions with no named branch fall through to an empty string. Flags come back as "1" or "0",
 * queried values as text, and fire-and-forget actions as "". Some actions run on the caller's
 * thread. Others are wrapped in DelayedTask and sent to the worker pool or the main thread, so
 * they return before the work is done. postFeedbackEmail is reached through the post_email action
 * and assembles a feedback mail from the JSON it is given plus device details.
 */
package org.brironor.support.lib.module;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.widget.Toast;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.AccessPrivacyInfoManager;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.FileCopyHelper;
import org.brironor.base.lib.utils.LibUtils;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NotificationUtil;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.sdk.SdkCallback;
import org.brironor.sdk.ad.AdManager;
import org.brironor.sdk.aisdk.AIHelpBridge;
import org.brironor.sdk.alarm.AlarmScheduler;
import org.brironor.sdk.firebase.FirebaseServiceManager;
import org.brironor.sdk.logsdk.AnalyticsLogger;
import org.brironor.sdk.logsdk.LogEventRouter;
import org.brironor.sdk.logsdk.ThinkData;
import org.brironor.support.lib.GameSupportLib;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolInvoke {

    public static DelayedTask task;

    /**
     * Builds a feedback email from a JSON string and passes recipient, subject and body to
     * LibUtils.postEmail. The subject is "title" when present; otherwise it is put together from
     * the app name, the UID and the version. For example, app name "Game", uid "42", versionName
     * "1.2" and versionCode 12 give "Game_Android_UID_42_V1.2_12". The body lists the package,
     * version, device and user fields, one "key:value" per line. Any failure is printed and no
     * mail is posted.
     */
    public static void postFeedbackEmail(String paramJSON) {
        try {
            // Null or empty input sends nothing and raises no error.
            if (TextUtils.isEmpty(paramJSON)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(paramJSON);
            // "address" is the only required key: getString throws JSONException when it is
            // missing, and the catch below ends the method before any mail is built.
            final String email = jsonObject.getString("address");
            String message = jsonObject.optString("title");
            Context context = Cocos2dxActivity.getContext();
            // optString returns "" for a missing "title", so an absent title and an empty one both
            // lead to the generated subject.
            if (TextUtils.isEmpty(message)) {
                String appName = DeviceInfo.getAppName(context);
                // When the app label comes back empty, a fixed fallback name is used so the
                // subject never starts with "_Android".
                if (TextUtils.isEmpty(appName)) {
                    appName = "Grand Cash";
                }
                String uid = jsonObject.optString("uid");
                // Keeps the UID part of the subject empty rather than broken when "uid" is
                // missing, giving for example "Game_Android_UID__V1.2_12".
                if (TextUtils.isEmpty(uid)) {
                    uid = "";
                }
                message = appName + "_Android" + "_UID_" + uid + "_V" +
                        DeviceInfo.getVersionName(context) + "_" +
                        DeviceInfo.getVersionCode(context);
            }
            StringBuilder sb = new StringBuilder();
            // Each diagnostic line ends with "\n". Fields the caller leaves out of the JSON
            // (user_level, coins, uid, theme_id) still appear, with an empty value, because
            // optString returns "".
            sb.append("package:").append(DeviceInfo.getPackageName(context)).append("\n");
            sb.append("game version:V").append(DeviceInfo.getVersionName(context))
                    .append("_").append(DeviceInfo.getVersionCode(context)).append("\n");
            sb.append("user level:").append(jsonObject.optString("user_level")).append("\n");
            sb.append("coins:").append(jsonObject.optString("coins")).append("\n");
            sb.append("timezone:").append(DeviceInfo.getTimeZone()).append("\n");
            sb.append("model:").append(DeviceInfo.getModel()).append("\n");
            sb.append("brand:").append(DeviceInfo.getBrand()).append("\n");
            sb.append("sdk:").append(DeviceInfo.getSdkVersion()).append("\n");
            sb.append("language:").append(DeviceInfo.getLanguage(context)).append("\n");
            sb.append("total_memory:").append(DeviceInfo.getTotalMemory(context)).append("\n");
            sb.append("avail_memory:").append(DeviceInfo.getAvailMemory(context)).append("\n");
            sb.append("screen:").append(DeviceInfo.getScreenSize(context)).append("\n");
            sb.append("os version:").append(DeviceInfo.getOsVersion()).append("\n");
            sb.append("platform:").append("android").append("\n");
            sb.append("user_id:").append(jsonObject.optString("uid")).append("\n");
            sb.append("theme_id:").append(jsonObject.optString("theme_id")).append("\n");
            // The dashed separator splits the generated diagnostics from the space below, where
            // the user writes their own text under the "Your message:" header.
            sb.append("----------------------------------------").append("\n");
            String vip = jsonObject.optString("vip");
            // Only the exact string "1" for "vip" adds the club tag to the message header; any
            // other value, or none, gives the plain header.
            if (vip != null && vip.equals("1")) {
                sb.append("Your message:【Join Club!】").append("\n");
            } else {
                sb.append("Your message:").append("\n");
            }
            LibUtils.postEmail(context, email, message, sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches one action with one optional parameter and returns a string, never null on the
     * paths shown. A null or empty action returns "" at once. The prefix groups are tested in a
     * fixed order and each returns at its end, so an action is only matched against its own
     * group's names. Unknown names inside a group, and ungrouped names with no branch, give "".
     * Runtime exceptions are caught only where a branch has its own try block; elsewhere they
     * propagate to the caller.
     */
    public static String handleProtocol(final String action, final String param) {
        if (TextUtils.isEmpty(action)) {
            return "";
        }

        // Both ad branches set the GL view's block-pause flag before the ad is shown; the same
        // flag is set before each AI help screen further down. Any other ad_event_ name does
        // nothing and returns "".
        if (action.startsWith("ad_event_")) {
            if (action.equals("ad_event_rd_show")) {
                Cocos2dxGLSurfaceView.setBlockPause(true);
                AdManager.showRewardAd();
            } else if (action.equals("ad_event_il_show")) {
                Cocos2dxGLSurfaceView.setBlockPause(true);
                AdManager.showInterstitialAd(param);
            }
            return "";
        }

        if (action.startsWith("sdk_")) {
            // Inside the sdk_ group, each branch that produces a value returns it directly.
            // Branches that only act, or that fail inside a silent catch, fall through to the ""
            // at the end of the group.
            if (action.equals("sdk_get_ip_address")) {
                return LibUtils.getIPAddress(Cocos2dxActivity.getContext());
            } else if (action.equals("sdk_get_country")) {
                return LibUtils.getCountry(Cocos2dxActivity.getContext());
            } else if (action.equals("sdk_get_screen_resolution")) {
                try {
                    // getRealSize gives the full display size including system decorations,
                    // formatted "width*height", for example "1080*2340". A failed cast or lookup
                    // falls through to the group's "" return.
                    Activity activity = (Activity) Cocos2dxActivity.getContext();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    return point.x + "*" + point.y;
                } catch (Exception e) {

                }
            } else if (action.equals("sdk_get_system_version")) {
                try {
                    return Build.VERSION.RELEASE;
                } catch (Exception e) {

                }
            } else if (action.equals("sdk_get_sdk_version")) {
                try {
                    return String.valueOf(Build.VERSION.SDK_INT);
                } catch (Exception e) {

                }
            } else if (action.equals("sdk_get_build_platform")) {
                // Fixed answer; it does not depend on the device or on param.
                return "google";
            } else if (action.equals("sdk_notifaction_status")) {
                // Reports "1" when either of the two NotificationUtil checks says notifications
                // are enabled, and "0" only when both say no. An exception in either check gives
                // "0".
                boolean s1;
                boolean s2;
                try {
                    s1 = NotificationUtil.areNotificationsEnabledCompat(Cocos2dxActivity.getContext());
                    s2 = NotificationUtil.isNotificationEnabled(Cocos2dxActivity.getContext());
                } catch (Exception e) {
                    return "0";
                }
                if (s1 || s2) {
                    return "1";
                }
                return "0";
            } else if (action.equals("sdk_system_share")) {
                // Both share actions return "0" whether or not sharing started, so the caller
                // cannot tell success from failure.
                try {
                    GameSupportLib.systemShare(param);
                } catch (Exception e) {

                }
                return "0";
            } else if (action.equals("sdk_fb_share")) {
                try {
                    GameSupportLib.fbShare(param);
                } catch (Exception e) {

                }
                return "0";
            } else if (action.equals("sdk_notifaction_setting")) {
                try {
                    if (Cocos2dxActivity.getContext() instanceof Activity) {
                        // Returns the result of requestNotificationPermissionIfNeeded as "1" or
                        // "0". Without an Activity context, or on any exception, the answer is
                        // "0".
                        boolean result = NotificationUtil.requestNotificationPermissionIfNeeded((Activity) Cocos2dxActivity.getContext());
                        return result ? "1" : "0";
                    } else {
                        Logger.error("ProtocolInvoke sdk_notifaction_setting | Context is not Activity");
                        return "0";
                    }
                } catch (Exception e) {
                    Logger.error("ProtocolInvoke sdk_notifaction_setting | error: " + e.getMessage());
                    e.printStackTrace();
                    return "0";
                }
            } else if (action.equals("sdk_notifaction_setting_direct")) {
                try {
                    if (Cocos2dxActivity.getContext() instanceof Activity) {
                        // Opens the system notification settings and returns "1" as soon as the
                        // call returns, not after the user comes back.
                        NotificationUtil.openNotificationSettings((Activity) Cocos2dxActivity.getContext());
                        return "1";
                    } else {
                        Logger.error("ProtocolInvoke sdk_notifaction_setting_direct | Context is not Activity");
                        return "0";
                    }
                } catch (Exception e) {
                    Logger.error("ProtocolInvoke sdk_notifaction_setting_direct | error: " + e.getMessage());
                    e.printStackTrace();
                    return "0";
                }
            } else if (action.equals("sdk_fcm_clear_token_fetch_count")) {
                // The reset runs on the worker pool, so "1" means only that the task was queued;
                // the counter is cleared and a new token requested later. SpStore is initialised
                // inside the task because this action can arrive before anything else has set the
                // store up.
                try {
                    // 在工作线程中执行
                    BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            // 确保本地存储已初始化
                            if (!SpStore.isReady()) {
                                SpStore.init(Cocos2dxActivity.getContext());
                            }
                            // 重置本地计数器
                            SpStore.putInt2("fcm_token_fetch_count", 0);
                            // 触发获取新 token
                            FirebaseServiceManager.refetchToken();
                        }
                    }));
                    return "1";
                } catch (Exception e) {
                    Logger.error("ProtocolInvoke sdk_fcm_clear_token_fetch_count | error: " + e.getMessage());
                    e.printStackTrace();
                    return "0";
                }
            } else if (action.equals("sdk_fcm_get_token")) {
                // Looks up the token in two places: FirebaseServiceManager's memory first, then
                // the persisted "fcm_token" value. A token found on disk is copied back into
                // memory so the next call is served from memory. If neither has a value, or an
                // exception occurs, the result is "".
                try {
                    // 先从内存缓存获取
                    String token = FirebaseServiceManager.getFcmToken();
                    if (token == null || token.length() == 0) {
                        // 内存中没有，从本地存储读取
                        if (!SpStore.isReady()) SpStore.init(Cocos2dxActivity.getContext());
                        token = SpStore.getString("fcm_token");
                        // 读取到则同步到内存
                        if (token != null && token.length() > 0) {
                            FirebaseServiceManager.storeToken(token);
                        }
                    }
                    return token != null ? token : "";
                } catch (Exception e) {
                    Logger.error("ProtocolInvoke sdk_fcm_get_token | error: " + e.getMessage());
                    e.printStackTrace();
                    return "";
                }
            } else if (action.equals("sdk_alarm_setting")) {
                try {
                    // Always returns "0"; the return value does not reflect whether the permission
                    // was granted.
                    GameSupportLib.requireAlarmPermission();
                } catch (Exception e) {

                }
                return "0";
            } else if (action.equals("sdk_has_alarm_permission")) {
                try {
                    // "1" only when hasAlarmPermission returns true; a false result or an
                    // exception gives "0".
                    if (GameSupportLib.hasAlarmPermission()) {
                        return "1";
                    }
                } catch (Exception e) {

                }
                return "0";
            } else if (action.equals("sdk_get_total_memory")) {
                try {
                    // Both memory queries return DeviceInfo's number as decimal text, or "0" on an
                    // exception.
                    return String.valueOf(DeviceInfo.getTotalMemory(Cocos2dxActivity.getContext()));
                } catch (Exception e) {

                }
                return "0";
            } else if (action.equals("sdk_get_avail_memory")) {
                try {
                    return String.valueOf(DeviceInfo.getAvailMemory(Cocos2dxActivity.getContext()));
                } catch (Exception e) {

                }
                return "0";
            } else if (action.equals("sdk_res_fallback_replace")) {
                // Unlike its neighbours, this call has no try block, so an exception from
                // ResFallbackManager reaches the caller.
                http.ResFallbackManager.replace(param);
                return "0";
            } else if (action.equals("sdk_did_down_icon_url") && param != null) {
                try {
                    return IconDownloader.isIconCached(param);
                } catch (Exception e) {

                }
            } else if (action.equals("sdk_set_auto_down_next_icon") && param != null) {
                try {
                    // Only the exact string "1" turns auto-download on; any other non-null value
                    // turns it off.
                    IconDownloader.setAutoDownNextTask(param.equals("1"));
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_resume_auto_down_next_icon")) {
                try {
                    IconDownloader.resumeDownloads();
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_icon_resources_down")) {
                IconDownloader.startDownload(param);
            } else if (action.equals("sdk_icon_resources_max_down")) {
                if (!TextUtils.isEmpty(param)) {
                    // The count is parsed without a guard, so a non-numeric value such as "abc"
                    // throws NumberFormatException out of handleProtocol. An empty value leaves
                    // the limit unchanged.
                    IconDownloader.setMaxDownloadTasks(Integer.parseInt(param));
                }
            } else if (action.equals("sdk_set_auto_down_next_asset") && param != null) {
                try {
                    // Follows the same "1" means on, anything else means off rule as the icon
                    // branch above.
                    AssetDownManager.setAutoDownNextTask(param.equals("1"));
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_resume_auto_down_next_asset")) {
                try {
                    AssetDownManager.resumeDownloads();
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_asset_resources_remove")) {
                // The three asset download and removal calls pass param through untouched and have
                // no try block.
                AssetDownManager.stopDownloadByUrl(param);
            } else if (action.equals("sdk_asset_resources_down")) {
                AssetDownManager.checkAndDownloadAssetResources(param);
            } else if (action.equals("sdk_asset_project_resources_down")) {
                AssetDownManager.checkAndDownloadProject(param);
            } else if (action.equals("sdk_asset_resources_max_down")) {
                if (!TextUtils.isEmpty(param)) {
                    AssetDownManager.setMaxDownTasks(Integer.parseInt(param));
                }
            } else if (action.equals("sdk_asset_delete_on_wrong_md5")) {
                AssetDownManager.setDeleteOnMismatch(param.equals("1"));
            } else if (action.equals("sdk_thread_lua_event")) {
                try {
                    if (!TextUtils.isEmpty(param)) {
                        // A non-empty param sets the flag: "1" enables it and any other text
                        // disables it. An empty param leaves the current setting alone.
                        boolean enable = param.equals("1");
                        LuaInvoke.setLuaEventEnable(enable);
                    }
                } catch (Throwable th) {
                    Logger.error("sdk_thread_lua_event " + th);
                }
            } else if (action.equals("sdk_kr_duration_report")) {
                try {
                    if (!TextUtils.isEmpty(param)) {
                        boolean enable = param.equals("1");
                        // Follows the same rule as sdk_thread_lua_event: empty leaves the setting,
                        // "1" enables, anything else disables. Throwables are logged, not
                        // rethrown.
                        AnalyticsLogger.setDurationActive(enable);
                    }
                } catch (Throwable th) {
                    Logger.error("sdk_kr_duration_report " + th);
                }
            } else if (action.equals("sdk_md5_of_string") && param != null) {
                try {
                    // Returns LibUtils' digest of the text; an exception falls through to the
                    // group's "".
                    return LibUtils.textOfMd5(param);
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_md5_of_file_path") && param != null) {
                try {
                    boolean deleteCopyFile = false;
                    // param is either a plain path or a JSON object, told apart only by a leading
                    // "{" and a trailing "}". For example, {"path":"/x/a.zip","del":"1"} gives
                    // path "/x/a.zip" with deleteCopyFile true. A plain "/x/a.zip" keeps
                    // deleteCopyFile false.
                    String path = param;
                    if (path.startsWith("{") && path.endsWith("}")) {
                        JSONObject pathJSON = new JSONObject(path);
                        path = pathJSON.optString("path");
                        String deleteCopyFileInt = pathJSON.optString("del");
                        if (deleteCopyFileInt != null && deleteCopyFileInt.equals("1")) {
                            deleteCopyFile = true;
                        }
                    }

                    String md5Text = LibUtils.fileToMD5(path, Cocos2dxActivity.getContext(), deleteCopyFile);
                    // A null digest from fileToMD5 becomes "", so the caller gets the same answer
                    // for "could not hash" and for bad JSON caught below.
                    if (md5Text == null) {
                        return "";
                    }
                    return md5Text;
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_remove_file")) {
                try {
                    // Deletes on the calling thread. A directory is removed with
                    // FileCopyHelper.deleteDir and a file with File.delete. A missing path does
                    // nothing, and the result is "" either way.
                    File file = new File(param);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            FileCopyHelper.deleteDir(file.getAbsolutePath());
                        } else {
                            file.delete();
                        }
                    }
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_remove_file_asyn")) {
                try {
                    // Same deletion as sdk_remove_file, but done later on the worker pool; the
                    // call returns before anything is removed. The local task shadows the static
                    // field.
                    final File file = new File(param);
                    DelayedTask task = new DelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            if (file.exists()) {
                                if (file.isDirectory()) {
                                    FileCopyHelper.deleteDir(file.getAbsolutePath());
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    });
                    BaseThreadHelper.runInWorkThreadPool(task);
                } catch (Exception e) {

                }
            } else if (action.equals("sdk_buy_extra_data")) {
                if (!TextUtils.isEmpty(param)) {
                    // An empty param is ignored, so it cannot clear order info that was set
                    // earlier.
                    PayBridge.setOrderInfo(param);
                }
            } else if (action.equals("sdk_set_ab_string")) {
                ThinkData.setABTestString(param);
            } else if (action.equals("sdk_private_data_grant")) {
                // The single grant flag goes to both the privacy manager and the analytics
                // consent, keeping the two in step; "1" means granted.
                AccessPrivacyInfoManager.setPrivacyAccepted(param.equals("1"));
                AnalyticsLogger.setPrivacyConsent(Cocos2dxActivity.getContext(), param.equals("1"));
            } else if (action.equals("sdk_pay_query_purchase")) {
                // Queues PayBridge.onResume on the worker pool with a delay of 100, so the
                // purchase query runs after this call has returned.
                DelayedTask task = new DelayedTask().setDelay(100L).setTask(new Runnable() {
                    @Override
                    public void run() {
                        PayBridge.onResume();
                    }
                });
                BaseThreadHelper.runInWorkThreadPool(task);
            } else if (action.equals("sdk_pay_reply")) {
                PayBridge.setPayConfig(param);
            } else if (action.equals("sdk_aos_buy_in_usa")) {
                // These two branches hand back PayBridge's strings as they are; the other pay
                // setters return "".
                return PayBridge.getPayStatus();
            } else if (action.equals("sdk_ios_pay_reply_verify_end")) {
                PayBridge.setPayUrl(param);
            } else if (action.equals("sdk_ios_pay_verify_check")) {
                return PayBridge.getPayDetails();
            } else if (action.equals("sdk_set_hot_ver")) {
                ThinkData.setHotVersion(param);
            } else if (action.equals("sdk_ad_load")) {
                AdManager.onAppCreate();
            } else if (action.equals("sdk_ad_init")) {
                AdManager.init(param);
            } else if (action.equals("sdk_screen_set_special")) {
                // "1" marks the device as needing special screen handling and any other value
                // clears it. The current value is read back through sdk_screen_is_special.
                boolean usesCutout = param.equals("1");
                GameSupportLib.setSpecialDevice(usesCutout);
            } else if (action.equals("sdk_screen_is_special")) {
                return GameSupportLib.isSpecialDevice();
            } else if (action.equals("sdk_restart_game_activity")) {
                // The restart happens only when the current context is a Cocos2dxActivity;
                // otherwise the action does nothing.
                if (Cocos2dxActivity.getContext() instanceof Cocos2dxActivity) {
                    ((Cocos2dxActivity) Cocos2dxActivity.getContext()).restartGameActivity();
                }
            } else if (action.equals("sdk_screen_orietation_change")) {
                // The request is posted to the UI thread because setRequestedOrientation changes
                // the Activity's window. "1" tells GameSupportLib the target is 2 and then asks
                // for sensor landscape; "2" tells it 1 and then asks for portrait. GameSupportLib
                // is told before the request is made. Any other value does nothing.
                if (!TextUtils.isEmpty(param) && Cocos2dxActivity.getContext() != null) {
                    final Activity activity = (Activity) Cocos2dxActivity.getContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (param.equals("1")) {
                                    GameSupportLib.willRotationScreenTo(2);
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                } else if (param.equals("2")) {
                                    GameSupportLib.willRotationScreenTo(1);
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            } catch (Throwable th) {
                                Logger.info("sdk_screen_orietation_change error: " + th);
                                th.printStackTrace();
                            }
                        }
                    });
                }
            } else if (action.startsWith("sdk_ai_help_")) {
                // Nested under sdk_, so these names also end at the sdk_ group's "" return. Every
                // help screen except init, user-info updates and unread polling sets the
                // block-pause flag before it opens.
                if (action.equals("sdk_ai_help_init")) {
                    if (Cocos2dxActivity.getContext() instanceof Activity) {
                        AIHelpBridge.init(Cocos2dxActivity.getContext(), param);
                    }
                } else if (action.equals("sdk_ai_help_show_config")) {
                    Cocos2dxGLSurfaceView.setBlockPause(true);
                    AIHelpBridge.showEntrance(param);
                } else if (action.equals("sdk_ai_help_show_con")) {
                    Cocos2dxGLSurfaceView.setBlockPause(true);
                    AIHelpBridge.showConversation(param);
                } else if (action.equals("sdk_ai_help_show_ope")) {
                    Cocos2dxGLSurfaceView.setBlockPause(true);
                    AIHelpBridge.configureOperation(param);
                } else if (action.equals("sdk_ai_help_update_userinfo")) {
                    AIHelpBridge.updateUserInfo(param);
                } else if (action.equals("sdk_ai_help_reset_userinfo")) {
                    AIHelpBridge.resetUserInfo();
                } else if (action.equals("sdk_ai_help_show_fqa")) {
                    Cocos2dxGLSurfaceView.setBlockPause(true);
                    Activity activity = (Activity) Cocos2dxActivity.getContext();
                    // A raw substring test decides the mode: when param contains "version" it is
                    // parsed as JSON, and the entrance opens only if the installed version code is
                    // greater than that number. For example, with local 120, "118" opens it and
                    // "120" does nothing. A parse failure also does nothing; params without
                    // "version" go to configureFaq.
                    if (param.contains("version")) {
                        try {
                            JSONObject json = new JSONObject(param);
                            String version = json.optString("version");
                            if (!TextUtils.isEmpty(version)) {
                                int localVer = DeviceInfo.getVersionCode(activity);
                                int lastVer = Integer.parseInt(version);
                                if (localVer > lastVer) {
                                    AIHelpBridge.showEntranceById(param);
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    } else {
                        AIHelpBridge.configureFaq(param);
                    }
                } else if (action.equals("sdk_ai_help_start_unread_thread")) {
                    // The callback connects AIHelpBridge's unread polling to the Lua message
                    // bridge and supplies the current player id on request.
                    AIHelpBridge.startUnreadPolling(new SdkCallback() {
                        @Override
                        public void doInvokeMessageToLua(String eventName, String paramJson) {
                            LuaInvoke.doInvokeMessageToLua(eventName, paramJson);
                        }

                        @Override
                        public String getPlayerId() {
                            return GameSupportLib.getPlayerId();
                        }
                    });
                }
            } else if (action.equals("sdk_aos_appcheckout_log")) {
                // An empty or null param skips the report, so no blank purchase is logged.
                if (param != null && !param.equals("")) {
                    AnalyticsLogger.reportPurchase(Cocos2dxActivity.getContext(), param);
                }
            } else if (action.equals("sdk_af_pay_log_way")) {
                if (param != null && !param.equals("")) {
                    GameSupportLib.setAFPayLogWay(param);
                }
            } else if (action.equals("sdk_add_notification_alarm")) {
                // Alarm scheduling from a config runs on the worker pool, so the alarm is not yet
                // set when this call returns.
                DelayedTask task = new DelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        AlarmScheduler.scheduleFromConfig(Cocos2dxActivity.getContext(), param);
                    }
                });
                BaseThreadHelper.runInWorkThreadPool(task);
            } else if (action.equals("sdk_clear_notification_alarm")) {
                // Both cancel branches parse param without a guard; a null or non-numeric value
                // throws out of handleProtocol. Here the id is an upper bound for
                // cancelAlarmsUpTo; the next branch cancels one id.
                int requestId = Integer.parseInt(param);
                AlarmScheduler.cancelAlarmsUpTo(Cocos2dxActivity.getContext(), requestId);
            } else if (action.equals("sdk_clear_notification_alarm_by_id")) {
                int requestId = Integer.parseInt(param);
                AlarmScheduler.cancelAlarm(Cocos2dxActivity.getContext(), requestId);
            } else if (action.equals("sdk_add_local_notification")) {
                // Like the alarm config, the local notification is scheduled on the worker pool
                // after the call returns.
                DelayedTask task = new DelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        AlarmScheduler.scheduleNotification(Cocos2dxActivity.getContext(), param);
                    }
                });
                BaseThreadHelper.runInWorkThreadPool(task);
            } else if (action.equals("sdk_cancel_local_notifications")) {
                // Called on the caller's thread; whatever threading happens inside AlarmScheduler
                // is its own.
                AlarmScheduler.cancelNotificationsAsync(Cocos2dxActivity.getContext(), param);
            } else if (action.equals("sdk_clear_all_shown_notifications")) {
                AlarmScheduler.cancelAllNotifications(Cocos2dxActivity.getContext());
            } else if (action.equals("sdk_file_resources_down")) {
                FileDownloader.startDownload(param);
            } else if (action.equals("sdk_did_down_file_url") && param != null) {
                try {
                    // Returns FileDownloader's cached path for the URL as is; an exception falls
                    // through to "".
                    return FileDownloader.getCachedFilePath(param);
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_set_auto_down_next_file") && param != null) {
                try {
                    // The same "1" means on rule applies as for icons and assets.
                    FileDownloader.setAutoDownload(param.equals("1"));
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_resume_auto_down_next_file")) {
                try {
                    FileDownloader.resumeDownloads();
                } catch (Exception ignored) {

                }
            } else if (action.equals("sdk_file_resources_max_down")) {
                if (!TextUtils.isEmpty(param)) {
                    FileDownloader.setMaxConcurrentTasks(Integer.parseInt(param));
                }
            } else if (action.equals("sdk_set_https_ssl_way")) {
                if (!TextUtils.isEmpty(param)) {
                    // The SSL handling mode is passed as a parsed integer; an empty param leaves
                    // it unchanged, and non-numeric text throws.
                    GameSupportLib.setHttpSSLHandleWay(Integer.parseInt(param));
                }
            } else if (action.equals("sdk_age_check")) {
                try {
                    // Starts the age check with the current context; exceptions are printed and
                    // the action returns "".
                    AgeCheckModule.startAgeCheck(Cocos2dxActivity.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("sdk_set_enable_local_notification")) {
                try {
                    // A null param, or anything other than "1", disables reminders. The answer is
                    // "0" in every case.
                    boolean enable = param != null && param.equals("1");
                    AlarmScheduler.setRemindEnabled(enable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "0";
            }
            return "";
        }

        // pay_query_skuids only passes the parameter on and returns ""; pay_get_skuid_price
        // returns PayBridge's product detail string.
        if (action.startsWith("pay_")) {
            if (action.equals("pay_query_skuids")) {
                PayBridge.setChannelParam(param);
            } else if (action.equals("pay_get_skuid_price")) {
                return PayBridge.getProductDetail(param);
            }
            return "";
        }

        // Vibrates according to param. When the vibrator service reports no hardware nothing
        // happens, and the action always returns "".
        if (action.startsWith("sound_")) {
            if (action.equals("sound_feedback")) {
                try {
                    Vibrator vibrator = (Vibrator) Cocos2dxActivity.getContext().
                            getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()) {
                        // These defaults apply when param is null or its JSON fails to parse:
                        // 1000 ms, device-default amplitude, waveform mode. The 1000 ms also
                        // stays when "mil" is absent.
                        long durationMil = 1000;
                        int amplitude = -1;
                        int way = 1;
                        if (param != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(param);
                                // A missing "mil" keeps the 1000 ms default. Only a negative
                                // value is turned into 200.
                                durationMil = jsonObject.optLong("mil", durationMil);
                                if (durationMil < 0) {
                                    durationMil = 200;
                                }
                                // optInt returns 0 for a missing "amp"; 0 is mapped to -1, the
                                // device-default amplitude, because a zero amplitude would give no
                                // vibration.
                                amplitude = jsonObject.optInt("amp");
                                if (amplitude == 0) {
                                    amplitude = -1;//默认
                                }
                                // optInt returns 0 for a missing "way", so a JSON param without
                                // "way" picks the one-shot mode, while a null param keeps the
                                // waveform default of 1.
                                way = jsonObject.optInt("way");
                            } catch (Exception ignored) {

                            }
                        }

                        // Splits the duration into six segments. With the default 1000 the timings
                        // are {100, 500, 50, 250, 50, 250}; with 400 they are {100, 200, 50, 100,
                        // 50, 100}.
                        final long[] pattern = {100, (long) (0.5 * durationMil), 50, (long) (0.25 * durationMil), 50, (long) (0.25 * durationMil)};
                        // API 26 and above use VibrationEffect with alarm-usage attributes. Older
                        // releases use the long[] and duration overloads.
                        if (Build.VERSION.SDK_INT >= 26) {
                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .build();
                            if (vibrator.hasAmplitudeControl()) {
                                if (way == 1) {
                                    // When an amplitude array is given, every timing segment
                                    // vibrates at its own strength. For 1000 that is 230 for 600
                                    // ms, 200 for 300 ms and 180 for 300 ms, with no gaps. The -1
                                    // means no repeat.
                                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, new int[]{230, 230, 200, 200, 180, 180}, -1), audioAttributes);
                                } else {
                                    // One steady pulse of durationMil at the chosen amplitude,
                                    // where -1 is the device default.
                                    vibrator.vibrate(VibrationEffect.createOneShot(durationMil, amplitude), audioAttributes);
                                }
                            } else {
                                if (way == 1) {
                                    // Without amplitudes the timings alternate off and on,
                                    // starting with off. For 1000: wait 100, buzz 500, pause 50,
                                    // buzz 250, pause 50, buzz 250.
                                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1), audioAttributes);
                                } else {
                                    vibrator.vibrate(VibrationEffect.createOneShot(durationMil, amplitude), audioAttributes);
                                }
                            }
                        } else {
                            if (way == 1) {
                                // Same alternating off/on pattern as the API 26+ path without
                                // amplitude control, still with alarm usage.
                                vibrator.vibrate(pattern, -1,
                                        new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                                .setUsage(AudioAttributes.USAGE_ALARM).build());
                            } else {
                                // This legacy overload takes only a duration, so "amp" has no
                                // effect here.
                                vibrator.vibrate(durationMil);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            } else if (action.equals("sound_is_pad")) {
                // "1" when DeviceInfo classifies the device as a pad, otherwise "0".
                if (DeviceInfo.isPad(Cocos2dxActivity.getContext())) {
                    return "1";
                } else {
                    return "0";
                }
            }
            return "";
        }

        if (action.startsWith("obb_")) {
            // The OBB actions pass param or the context on and always return "".
            if (action.equals("obb_copy_main")) {
                ObbManager.copyMainFileInBackground(param);
            } else if (action.equals("obb_copy_main_end")) {
                ObbManager.didCopyMainFileInBackground(param);
            } else if (action.equals("obb_clear_main")) {
                ObbManager.cleanMainObbs(Cocos2dxActivity.getContext());
            } else if (action.equals("obb_clear_patch")) {
                ObbManager.cleanPatchObbs(Cocos2dxActivity.getContext());
            }
            return "";
        }

        if (action.startsWith("login_")) {
            if (action.equals("login_succuss")) {
                // The SDK core is set up before param is read, so it happens even when param is
                // empty or is not valid JSON.
                FirebaseModule.initSdkCore(Cocos2dxActivity.getContext());
                if (!TextUtils.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        jsonObject.put("pid", GameSupportLib.getProductId());
                        jsonObject.put("cid", GameSupportLib.getChannelId());
                        // The same "uid" value is given to GameSupportLib and to PayBridge before
                        // PayBridge.onResume runs below. The pid and cid added above only change
                        // this local object.
                        GameSupportLib.setUid(jsonObject.optString("uid"));
                        PayBridge.setProductSource(jsonObject.optString("uid"));

                        int type = jsonObject.optInt("type");
                        // Only login types 2 and 3 trigger callSdkWithCode; any other type, or a
                        // missing one (read as 0), skips it.
                        if (type == 2 || type == 3) {
                            SdkBridge.callSdkWithCode(type);
                        }
                    } catch (JSONException ignored) {

                    }
                }

                // These three calls run for every login_succuss, whatever param holds: PayBridge
                // resumes, pending SDK work is flushed, and the push token is resent.
                PayBridge.onResume();
                SdkBridge.flushPending();

                FirebaseServiceManager.resendTokenDelayed(Cocos2dxActivity.getContext());
            } else if (action.equals("login_out")) {
                // Releases the SDK bridge, then tells the log router about the logout.
                SdkBridge.sdkRelease();
                LogEventRouter.logout();
            } else if (action.equals("login_uid_set")) {
                // Null or empty ids are ignored, so they never replace an id already set.
                if (param != null && param.length() > 0) {
                    FirebaseServiceManager.setUserId2(param, Cocos2dxActivity.getContext());
                }
            } else if (action.equals("login_403")) {
                try {
                    GameSupportLib.onGameLogin403();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        if (action.startsWith("logevent_")) {
            if (action.equals("logevent_getpreset")) {
                // The store is made ready before ThinkData builds the preset, because this action
                // can arrive before any other SpStore user has initialised it. "1" is passed as
                // true.
                if (!SpStore.isReady()) {
                    SpStore.init(Cocos2dxActivity.getContext());
                }
                return ThinkData.getTAPreset(param.equals("1"));
            } else if ("logevent_disable_ta".equals(action)) {
                ThinkData.setDisableReport(true);
            } else if ("logevent_is_test_user".equals(action)) {
                // Only "1" marks a test user; nothing here clears the mark.
                if (param != null) {
                    if (param.equals("1")) {
                        ThinkData.setIsTestUser(true);
                    }
                }
            } else {
                // Every other logevent_ name is forwarded unchanged, with the full action as the
                // event key, to LogEventRouter on the worker pool. An empty param drops the event,
                // and errors inside the task are swallowed.
                if (!TextUtils.isEmpty(param)) {
                    DelayedTask task = new DelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LogEventRouter.dispatchLogEvent(Cocos2dxActivity.getContext(), action, param);
                            } catch (Exception ignored) {

                            }
                        }
                    });
                    BaseThreadHelper.runInWorkThreadPool(task);
                }
            }
            return "";
        }


        // Actions with no recognised prefix are matched by exact name here; all of them return "".
        if (action.equals("print_lua")) {
            if (!TextUtils.isEmpty(param)) {
                Logger.info(param);
            }
        } else if (action.equals("show_toast_tip")) {
            // The toast is shown only in debug builds, only for a non-empty message, and only when
            // the context is a Cocos2dxActivity. It is posted to the UI thread because Toast must
            // be shown there.
            if (!Logger.isDebug()) {
                return "";
            }
            if (!TextUtils.isEmpty(param)) {
                Context context = Cocos2dxActivity.getContext();
                if (context instanceof Cocos2dxActivity) {
                    ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(Cocos2dxActivity.getContext(), param, Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else if (action.equals("open_wireless_setting")) {
            LibUtils.openWireLessSettingUI(Cocos2dxActivity.getContext());
        } else if (action.equals("post_email")) {
            postFeedbackEmail(param);
        } else if (action.equals("gl_must_block_pause")) {
            // Both GL switches treat "1" as true and any other value as false.
            Cocos2dxGLSurfaceView.setMustBlockPause(param.equals("1"));
        } else if (action.equals("gl_enable_touch_control")) {
            Cocos2dxGLSurfaceView.setEnableTouchControl(param.equals("1"));
        } else if (action.equals("hide_background_view")) {
            // Hiding the background view is posted to the main thread with a delay of 50 rather
            // than run inline. The cast to Cocos2dxActivity happens inside the task, so a failed
            // cast is not caught by this try block.
            try {
                DelayedTask task = new DelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).hideBackgroundView();
                    }
                });
                BaseThreadHelper.runOnMainThread(task, 50);
            } catch (Exception ignored) {

            }
        }
        // Shared fallback for ungrouped actions, whether or not a branch above handled them.
        return "";
    }
}

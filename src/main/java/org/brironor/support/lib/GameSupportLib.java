/*
 * Connects the game engine to Android services and the app's SDK modules through static entry
 * points. These methods forward payment, ad, analytics, sharing, storage and device queries to
 * helper modules, and pass each activity lifecycle event to the same modules. All state lives in
 * public static fields shared across calls. The lifecycle flags (initialized, isResumed,
 * destroyed, createCount) decide what initAsyn and onActivityResume run again after a teardown.
 * screenWidth and screenHeight hold a surface size until sendGameLayout sends it to Lua as a
 * game_layout message and then resets it. Rotation needs willRotationScreenTo before
 * didRotationScreenTo, and the notch check runs once and is then cached for the rest of the
 * process.
 */
package org.brironor.support.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import app.share.FacebookShare;
import app.share.SystemShare;
import http.HttpHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxHttpURLConnection;
import org.brironor.base.lib.network.monitor.GameNetWorkMonitor;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.FileCopyHelper;
import org.brironor.base.lib.utils.LibUtils;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NetUtils;
import org.brironor.base.lib.utils.NotificationUtil;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.base.lib.utils.StatParams;
import org.brironor.base.lib.utils.StorageSpace;
import org.brironor.db.lib.DBLib;
import org.brironor.sdk.SdkCallback;
import org.brironor.sdk.ad.AdManager;
import org.brironor.sdk.alarm.AlarmScheduler;
import org.brironor.sdk.alarm.RemindReceiver;
import org.brironor.sdk.firebase.FirebaseServiceManager;
import org.brironor.sdk.logsdk.AnalyticsLogger;
import org.brironor.sdk.logsdk.AppsFlyerManager;
import org.brironor.sdk.logsdk.ThinkData;
import org.brironor.sdk.rate.RateAppStar;
import org.brironor.sdk.ump.ConsentManager;
import org.brironor.support.lib.cache.LogCache;
import org.brironor.support.lib.module.AdConsentModule;
import org.brironor.support.lib.module.AdEventModule;
import org.brironor.support.lib.module.AssetDownManager;
import org.brironor.support.lib.module.IconDownloader;
import org.brironor.support.lib.module.LuaInvoke;
import org.brironor.support.lib.module.PayBridge;
import org.brironor.support.lib.module.ProtocolInvoke;
import org.brironor.support.lib.module.SdkBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSupportLib {
    /**
     * Set by initAsyn and cleared by onActivityDestroy and onActivityWillRestart; while true,
     * initAsyn returns at once, so SDK setup runs once per create/destroy cycle.
     */
    public static boolean initialized = false;
    /**
     * onActivityResume runs its resume work only while this is false, and onActivityPause clears
     * it. initAsyn also sets it true, so a resume that follows initAsyn without a pause in between
     * skips that work.
     */
    public static boolean isResumed = false;
    public static boolean isScreenOff;
    public static String extraInfo;
    /**
     * initAsyn subtracts this from the current time and reports the difference as the Lua init
     * duration.
     */
    public static long startTimeMillis;
    public static boolean extraFlag;
    /**
     * Set by onActivityDestroy and onActivityWillRestart, and cleared at the end of the resume
     * work in onActivityResume; together with createCount it decides whether a resume rebuilds
     * layout and network binding.
     */
    public static boolean destroyed = false;
    /**
     * Incremented on each onActivityCreate and reset to 0 when a resume after a destroy acts on
     * it, so the recovery branch needs more than one create since the last reset.
     */
    public static int createCount;
    /**
     * A value above 0 means a surface size is waiting to be sent to Lua; sendGameLayout resets
     * both dimensions to 0 after it sends them.
     */
    public static int screenWidth;
    public static int screenHeight;


    /**
     * null means the stored preference has not been read yet; otherwise it holds "true" or "false"
     * as written by setSpecialDevice and read by isSpecialDevice, and it chooses the rotation
     * report delay.
     */
    public static String specialDeviceFlag = null;
    /**
     * Set to true in onActivityCreate and false in onActivityPause, along with its timestamp
     * field.
     */
    public static boolean secodeStart = false;
    public static long secodeStartTime = 0L;

    /**
     * Shows the dialog on the calling thread; callers that are not on the main thread should use
     * showRestartDialogAsync instead.
     */
    static  public void showRestartDialog(boolean canCancel){
        showRestartConfirm(canCancel);
    }

    static public int getScreenWidth(){
        return screenWidth;
    }

    /**
     * Starts from the shared StatParams map and appends the query through
     * LibUtils.convertMapToUrlPath. Only a URL containing "user/login?" also gets the two
     * analytics ids, the A/B string, the attribution id and the device country. A URL containing
     * "/init?" falls into an empty branch and gets only the base parameters.
     */
    public static String buildBaseUrlParams(final String url, final boolean isLoginUrl) {
        HashMap<String, String> baseParams = StatParams.buildParams(isLoginUrl);

        if (url.contains("user/login?")) {
            baseParams.put("ta_dis_id", ThinkData.getTADistinctId());
            baseParams.put("ta_dev_id", ThinkData.getTADeviceId());
            baseParams.put("aly_ab_string", ThinkData.getAbTestString());
            baseParams.put("af_id", AppsFlyerManager.getAppsFlyerUid());
            baseParams.put("country", LibUtils.getCountry(getContext()));
        } else if (url.contains("/init?")) {
        }
        return LibUtils.convertMapToUrlPath(url, baseParams, true);
    }

    /**
     * Blocks surface-view pausing before PayBridge starts the purchase; the same step comes before
     * subscriptions and social login.
     */
    public static void buyProduct(final String s, final String uid, final String orderId, final String serverId) {
        Cocos2dxGLSurfaceView.setBlockPause(true);
        PayBridge.buyProduct(s, uid, orderId, serverId);
    }

    public static void buySubs(final String subProductId, String uid, String sign_text) {
        Cocos2dxGLSurfaceView.setBlockPause(true);
        PayBridge.buySubs(subProductId, uid, sign_text);
    }

    /**
     * Has no effect if no surface size is pending, because sendGameLayout checks screenWidth
     * first.
     */
    public static void flushGameLayout() {
        sendGameLayout();
    }

    public static void cacheCCLog(String logText) {
        LogCache.log(logText);
    }

    /**
     * Passes the subscription purchase token to PayBridge to be acknowledged; consumeAsync below
     * consumes a one-time purchase token instead.
     */
    public static void confirmSubs(String token) {
        PayBridge.ackPurchase(token);
    }

    public static void consumeAsync(String token) {
        PayBridge.consumeAsync(token);
    }

    public static int copyToClipboard(String text) {
        return Cocos2dxHelper.copyToClipboard(text);
    }

    /**
     * Sets all six flags to false first, so a call with a lower way value turns off what an
     * earlier call turned on. Example: way=3 with sslSetting non-null turns on all six flags.
     * way=3 with sslSetting null turns on only the two fallback flags. way=0 leaves every flag
     * false.
     */
    public static void applySslSettings() {
        // 根据 SSL 策略的设定，更新本地的 HTTPS 设置。
        Cocos2dxHttpURLConnection.sslExp = false;
        Cocos2dxHttpURLConnection.canTrueSelfSSL = false;
        Cocos2dxHttpURLConnection.canHttpsToHttp = false;
        HttpHelper.sslEnabled = false;
        HttpHelper.strictHosts = false;
        HttpHelper.sslFallback = false;
        // The exception-handling flags for ways 1 and 3 depend on sslSetting being non-null; the
        // fallback flags below do not.
        if (sslSetting != null) {
            // way=1 或 way=3：启用 SSL 异常处理与自签名证书
            if (sslHandleWay == 1 || sslHandleWay == 3) {
                Cocos2dxHttpURLConnection.sslExp = true;
                Cocos2dxHttpURLConnection.canTrueSelfSSL = true;
                HttpHelper.sslEnabled = true;
                HttpHelper.strictHosts = true;
            }
        }
        if (sslHandleWay == 2 || sslHandleWay == 3) {
            // 允许 HTTPS 回退到 HTTP：
            Cocos2dxHttpURLConnection.canHttpsToHttp = true;
            HttpHelper.sslFallback = true;
        }
    }

    /**
     * 0 means no rotation is pending. willRotationScreenTo sets it to a Configuration orientation
     * constant, and didRotationScreenTo resets it to 0 only when the reported orientation matches.
     */
    public static int targetOrientation = 0;
    // 屏幕方向回调：
    // 从竖屏旋转到横屏或者从横屏旋转到竖屏
    public static void didRotationScreenTo(final int orientation) {
        // desc stays null unless the pending target and the reported orientation are both
        // landscape ("1") or both portrait ("2"). On a mismatch, such as a portrait report while
        // landscape is pending, nothing is sent and the target stays pending for a later call.
        String desc = null;
        Logger.debug("didRotationScreenTo targetOrientation:" + targetOrientation + ", now orientation :" + orientation);
        if (targetOrientation == Configuration.ORIENTATION_LANDSCAPE && Configuration.ORIENTATION_LANDSCAPE == orientation) {
            targetOrientation = 0;
            desc = "1";
        } else if (targetOrientation == Configuration.ORIENTATION_PORTRAIT && Configuration.ORIENTATION_PORTRAIT == orientation) {
            targetOrientation = 0;
            desc = "2";
        }
        if (desc != null) {
            final String orientationSign = desc;
            // The default delay is 250 ms. A stored flag of "true" shortens it to 50 ms and any
            // other non-empty value to 20 ms. Example: after setSpecialDevice(false) the flag is
            // "false", so the report goes out after 20 ms.
            int delay = 250;
            if (specialDeviceFlag != null && !specialDeviceFlag.isEmpty()) {
                delay = specialDeviceFlag.equals("true") ? 50 : 20;
            }
            BaseThreadHelper.runOnMainThread(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The real screen size is read after the delay, so Lua gets the dimensions
                        // after rotation. Any exception here is swallowed and the did_orientation
                        // message is not sent.
                        Point size = DeviceInfo.getRealScreenSize(Cocos2dxActivity.getContext());
                        Logger.debug("ORIENTATION_PORTRAIT getRealScreenSize, width:" + size.x + ", height:" + size.y);
                        JSONObject json = new JSONObject();
                        json.put("orientation", orientationSign);
                        json.put("width", size.x);
                        json.put("height", size.y);
                        LuaInvoke.doInvokeMessageToLua("did_orientation", json.toString());
                    } catch (Exception e) {
                    }
                }
            }), delay);
        }
    }

    /**
     * Call order on create is: set the platform id, initialise LuaInvoke, set the reminder
     * callback, start the consent request, record the install version, then schedule a deferred
     * layout push. RemindReceiver gets a callback that forwards messages to Lua and reads the
     * current player id from this class.
     */
    static public void doInitOnCreate(final Context context) {
        ThinkData.setPlatformId("a");
        LuaInvoke.doInit(context);
        RemindReceiver.setLuaCallback(new SdkCallback() {
            @Override
            public void doInvokeMessageToLua(String key, String message) {
                LuaInvoke.doInvokeMessageToLua(key, message);
            }

            @Override
            public String getPlayerId() {
                return GameSupportLib.getPlayerId();
            }
        });
        // The context is cast to Activity, so this method needs an Activity. A consent failure is
        // logged and then reported to AdConsentModule as allowed (true); a success passes on
        // canRequestAds unchanged.
        ConsentManager.gatherConsentWithListener((Activity) context, new ConsentManager.ConsentListener() {
            @Override
            public void onFail(int errorCode, String message) {
                Logger.error("DMA-ump has error : " + message);
                AdConsentModule.onConsentResult(Cocos2dxActivity.getContext(), true);
            }

            @Override
            public void onSuccess(boolean canRequestAds, int consentStatus) {
                AdConsentModule.onConsentResult(Cocos2dxActivity.getContext(), canRequestAds);
            }
        });
        // The saved version is overwritten only when the installed version code is higher.
        // Example: saved 5 and current 7 give cur_save_install_version=7 and
        // last_save_install_version=5. An equal or lower current version leaves both keys as they
        // are.
        int saveVersion = SpStore.getInt("cur_save_install_version");
        int curVersion = getGameVersion();
        Logger.debug("cur_save_install_version +++++++ " + saveVersion);
        Logger.debug("cur_install_version +++++++ " + curVersion);
        if (saveVersion < curVersion) {
            SpStore.Editor editor = SpStore.newEditor();
            editor.putInt("cur_save_install_version", curVersion);
            editor.putInt("last_save_install_version", saveVersion);
            editor.apply();
        }

        // 兼容不同版本的pay也就是平台的pay初始化
        String pid = "google";
        if ("amazon" == pid) {
            ThinkData.setPlatformId("z");
            PayBridge.initBilling(context);
        } else if ("monoco" == pid) {
            ThinkData.setPlatformId("c");
            PayBridge.initBilling(context);
        } else if ("aptoide" == pid) {
            ThinkData.setPlatformId("o");
            PayBridge.initBilling(context);
        }

        // After 200 ms on a worker thread, sends any surface size that arrived before Lua was
        // ready. If the Lua callback is still not valid, the size stays pending for
        // onGameSuraceLayout or flushGameLayout.
        BaseThreadHelper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                if (LuaInvoke.isIsLuaFuncValid()) {
                    if(screenWidth>0)
                    sendGameLayout();

                }
            }
        }, 200);
    }

    /**
     * Deletes downloaded content under the app files directory: src, res/common, res/module,
     * res/local_manifest/h and res/h_all_files.json. Other entries under res are kept. All
     * deletions share one try block, so the first failure skips every later deletion and only
     * prints the stack trace.
     */
    static public void deleteCachedResources() {
        Context context = GameSupportLib.getContext();
        if (context != null) {
            try {
                File srcPath = new File(context.getFilesDir(), "src");
                if (srcPath.exists()) {
                    FileCopyHelper.deleteDirectory(srcPath.getAbsolutePath());
                }
                File resPath = new File(context.getFilesDir(), "res");
                if (resPath.exists()) {
                    File resCommonPath = new File(resPath, "common");
                    if (resCommonPath.exists()) {
                        FileCopyHelper.deleteDirectory(resCommonPath.getAbsolutePath());
                    }
                    File resModulesPath = new File(resPath, "module");
                    if (resModulesPath.exists()) {
                        FileCopyHelper.deleteDirectory(resModulesPath.getAbsolutePath());
                    }
                    File resLocalPath = new File(resPath, "local_manifest" + "/" + "h");
                    if (resLocalPath.exists()) {
                        FileCopyHelper.deleteDirectory(resLocalPath.getAbsolutePath());
                    }
                    File alfPath = new File(resPath, "h_all_files" + ".json");
                    if (alfPath.exists()) {
                        alfPath.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the bundled manifest through a path relative to the app, not the files directory. It
     * returns the "version" field, or "" when the field is missing. It returns null when there is
     * no context, the text is empty, or reading or parsing throws.
     */
    static public String readManifestVersion() {
        Context context = GameSupportLib.getContext();
        if (context != null) {
            String defaultManifest = "res" + "/" + "manifest" + "/" + "h" + "/" + "project.manifest";
            try {
                String strDefaultManifest = FileCopyHelper.readTextFromPath(defaultManifest, context);
                if (!TextUtils.isEmpty(strDefaultManifest)) {
                    JSONObject json = new JSONObject(strDefaultManifest);
                    return json.optString("version");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    static public void fbShare(String url) {
        FacebookShare.getInstance().share(url);
    }

    static public void forceUpdateFromAppStore() {
        Logger.debug("forceUpdateFromAppStore");
        try {
            LibUtils.openGooglePlayAppStore(GameSupportLib.getContext());
        } catch (Exception e) {}
    }

    static public String readLocalManifestVersion() {
        Context context = GameSupportLib.getContext();
        if (context != null ){
            // Builds an absolute path under the files directory, which is where
            // deleteCachedResources removes local_manifest/h. A file that is missing or empty
            // therefore gives null.
            String defaultManifest = context.getFilesDir()+ File.separator + "res" + "/" + "local_manifest" + "/" + "h" + "/" + "project.manifest";
            try {
                File file = new File(defaultManifest);
                if (file.exists()){
                    String strDefaultManifest = FileCopyHelper.readTextFromPath(file.getAbsolutePath(), context);
                    if (!TextUtils.isEmpty(strDefaultManifest)) {
                        JSONObject json = new JSONObject(strDefaultManifest);
                        return json.optString("version");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Never returns null; a missing open id becomes "".
     */
    static public String getALYOpenId() {
        String openid = AnalyticsLogger.fetchOpenId(GameSupportLib.getContext());
        if (openid == null) {
            return "";
        }
        return openid;
    }

    /**
     * Returns the byte count as a decimal string so the value can be passed on as text.
     */
    static public String getAvailableFreeExternalSpace() {
        return Long.toString(StorageSpace.getAppExternalAvailableBytes(getContext()));
    }

    static public String getAvailableFreeInternalSpace() {
        return Long.toString(StorageSpace.getDataAvailableBytes());
    }

    public static String productId;
    public static String channelId;
    public static String playerId;
    public static String localManifestVersion;
    /**
     * onActivityResult sends results with this request code (10003) to PayBridge and every other
     * code to SdkBridge.
     */
    public static int payRequestCode = 10003;

    static public String getChannelId() {
        return channelId;
    }

    static public Context getContext() {
        return Cocos2dxActivity.getContext();
    }

    static public String getDeviceBrand() {
        String brand = android.os.Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        return brand;
    }

    static public String getDeviceModel() {
        String model = android.os.Build.MODEL;
        if (model == null) {
            model = "";
        }
        return model;
    }

    static public int getGameVersion() {
        return DeviceInfo.getVersionCode(GameSupportLib.getContext());
    }

    static public String getGameVersionName() {
        String sVersion = DeviceInfo.getVersionName(GameSupportLib.getContext());
        if (sVersion == null) {
            sVersion = "";
        }
        return sVersion;
    }

    public static boolean notchChecked = false;
    public static boolean hasNotch = false;
    public static int notchWidth = 0;

    /**
     * Is non-zero only after hasNotchInScreen has found a cutout through WindowInsets; the
     * manufacturer-specific checks leave it at 0.
     */
    static public int getNotchWidth() {
        return notchWidth;
    }

    static public String getPlayerId() {
        return playerId;
    }

    static public String getProductId() {
        return productId;
    }

    public static String getTotalInternalSpace() {
        return Long.toString(StorageSpace.getDataTotalBytes());
    }

    /**
     * Looks up the feature class and method by reflection; any failure, including a missing class
     * on other devices, is printed and gives false.
     */
    public static boolean isVivoNotchSupported() {
        boolean result = false;
        try {
            @SuppressLint("PrivateApi")
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            // 0x00000020：是否有刘海
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            result = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * On API 31 (S) and above this asks AlarmManager whether exact alarms may be scheduled; on
     * earlier versions it always returns true.
     */
    public static boolean hasAlarmPermission() {
        AlarmManager manager = (AlarmManager)GameSupportLib.getContext().getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return manager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * The first call decides the result and caches it in notchChecked and hasNotch for the life of
     * the process. On API 28+ any non-empty cutout list counts as a notch. If the insets or cutout
     * are null, for example before the decor view is attached, the check falls through to the
     * manufacturer tests, and that answer is cached instead. A call with no current activity
     * caches false permanently.
     */
    public static boolean hasNotchInScreen() {
        if (notchChecked) {
            return hasNotch;
        }
        Cocos2dxActivity ctx = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (ctx != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                WindowInsets windowInsets = ctx.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> srcRects = displayCutout.getBoundingRects();
                        if (srcRects != null && srcRects.size() > 0) {
                            for (int r = 0; r < srcRects.size(); r++) {
                                Rect rc = srcRects.get(r);
                                Logger.debug("size:" + rc.flattenToString());
                                Logger.debug("h:" + rc.height() + ", w:" + rc.width());
                            }
                            // Only the first bounding rectangle's width is kept, even when the
                            // loop above logs several rectangles.
                            notchWidth = srcRects.get(0).width();
                            Logger.info("TLTEST has notch");
                            hasNotch = true;
                            notchChecked = true;
                            return true;
                        }
                    }
                }
            }
            // The manufacturer string is compared case-insensitively, and each known value has its
            // own check; any other or empty value counts as no notch.
            String manufacturer = android.os.Build.MANUFACTURER;
            if (manufacturer != null && manufacturer.length() != 0) {
                if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                    Logger.info("TLTEST manufacturer is HUAWEI");
                    hasNotch = hasHuaweiNotch(ctx);
                    notchChecked = true;
                    return hasNotch;
                } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                    Logger.info("TLTEST manufacturer is xiaomi");
                    hasNotch = hasMiuiNotch(ctx);
                    notchChecked = true;
                    return hasNotch;
                } else if (manufacturer.equalsIgnoreCase("oppo")) {
                    Logger.info("TLTEST manufacturer is oppo");
                    hasNotch = ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    notchChecked = true;
                    return hasNotch;
                } else if (manufacturer.equalsIgnoreCase("vivo")) {
                    Logger.info("TLTEST manufacturer is vivo");
                    hasNotch = isVivoNotchSupported();
                    notchChecked = true;
                    return hasNotch;
                } else {
                    Logger.info("TLTEST manufacturer is " + manufacturer);
                    hasNotch = false;
                    notchChecked = true;
                    return false;
                }
            } else {
                Logger.info("TLTEST manufacturer is null");
                hasNotch = false;
                notchChecked = true;
                return false;
            }
        }
        hasNotch = false;
        notchChecked = true;
        return false;
    }

    /**
     * Synchronized together with onGameSuraceLayout, so a size cannot be replaced between reading
     * it and resetting it. The size is reset even if building or sending the JSON throws, so a
     * failed send is dropped and not retried.
     */
    static synchronized public void sendGameLayout() {
        if (screenWidth>0) {
            JSONObject json = new JSONObject();
            try {
                json.put("width", screenWidth);
                json.put("height", screenHeight);
                LuaInvoke.doInvokeMessageToLua("game_layout", json.toString());
            } catch (Exception e) { }
            screenWidth = 0;
            screenHeight = 0;
        }
    }

    /**
     * Returns early once initialized is set, so repeated calls from Lua do not start the SDKs
     * twice. It stores pid and cid before initialising billing and the two analytics SDKs, which
     * receive pid/cid and ai/ak respectively.
     */
    static public void initAsyn(String pid, String cid, String ai, String ak){
        if (initialized) {
            return;
        }
        long use = System.currentTimeMillis() - startTimeMillis;
        Logger.debug("====>\u00a0initAsyn called, pid:" + pid + "cid:" + cid + ", use time:" + use);
        isResumed = true;
        initialized = true;
        setProductId(pid);
        setsCid(cid);
        ThinkData.setPlatformId("a");
        PayBridge.initBilling(getContext());
        AnalyticsLogger.initSdk(Cocos2dxActivity.getContext(), pid, cid);
        ThinkData.initSDK(Cocos2dxActivity.getContext(), ai, ak);
        ThinkData.traceLuaInitUseTime(use);
    }

    public static void initProduceList(String product_data){
        PayBridge.initProductList(product_data);
    }

    /**
     * ad_type 1 asks AdManager with true; any other value, including 0 or a negative number, asks
     * with false.
     */
    public static boolean isADReady(int ad_type){

        if(ad_type == 1){
            return AdManager.isAdReady((Activity) Cocos2dxActivity.getContext(),true);
        }else{
            return AdManager.isAdReady((Activity) Cocos2dxActivity.getContext(),false);
        }
    }

    public static boolean isNetworkAvailable() {
        return NetUtils.isNetworkAvailable(getContext());
    }

    /**
     * Reloads the preference each time it is called and overwrites the cached specialDeviceFlag
     * with the result.
     */
    public static String isSpecialDevice() {
        specialDeviceFlag = SpStore.getString("is_special_device");
        return specialDeviceFlag;
    }

    /**
     * Returns true only when a network is available and NetUtils reports sub-type 1 for it.
     */
    public static boolean isWifiAvailable() {
        if (isNetworkAvailable() && NetUtils.getNetworkSubType(getContext()) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Stores the version in localManifestVersion, reading from the Cocos2d-x writable path. An
     * empty path, a missing or empty file, or bad JSON leaves the field unchanged.
     */
    static public void loadCocosManifestVersion() {
        String writablePath = Cocos2dxHelper.getCocos2dxWritablePath();
        if (!TextUtils.isEmpty(writablePath)) {
            File defaultManifest = new File(writablePath, "res" + "/" + "local_manifest" + "/" + "h" + "/" + "project.manifest");
            String strDefaultManifest = FileCopyHelper.readFileToString(defaultManifest);
            if (!TextUtils.isEmpty(strDefaultManifest)) {
                try {
                    JSONObject json = new JSONObject(strDefaultManifest);
                    localManifestVersion = json.optString("version");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only arg1 and arg3 are sent on, together with the free and total internal space as strings;
     * arg2 is ignored.
     */
    public static void logTrackBack(String arg1, String arg2, String arg3) {
        ThinkData.traceLuaException(arg1, arg3, getAvailableFreeInternalSpace(), getTotalInternalSpace());
    }

    static public void loginFB() {
        Cocos2dxGLSurfaceView.setBlockPause(true);
        SdkBridge.login(GameSupportLib.getContext());
    }

    public static void loginGooglePay(String arg1, String arg2) {
        PayBridge.setProductIds(arg1, arg2);
    }

    /**
     * Runs the full on-create init first, then shows the default ad and resets the analytics
     * session. createCount is incremented afterwards for the recovery check in onActivityResume.
     */
    static public void onActivityCreate(Activity activity) {
        Logger.debug("onActivityCreate, after destory:" + destroyed);
        doInitOnCreate(activity);
        AdEventModule.showAd(activity, "default_il");
        AnalyticsLogger.resetSession(activity);
        createCount++;
        secodeStart = true;
    }

    /**
     * All SDK teardown shares one try block whose exceptions are ignored, so one failing step
     * skips the rest. After that, the flags are reset in every case so the next create starts
     * again from scratch. The display listener is removed once and then set to null. With
     * exit=true the process kills itself.
     */
    static public void onActivityDestroy(Activity act, boolean exit) {
        Logger.debug("onActivityDestroy ( GameSupportLib ), exit:" + exit);
        try {
            PayBridge.onDestroy();
            SdkBridge.sdkInit();
            AdManager.onActivityDestroy(act);
            if (GameNetWorkMonitor.getInstance().isBinded()) {
                GameNetWorkMonitor.getInstance().unbindConnectivity(act);
            }
            AppsFlyerManager.release();
        } catch (Exception e) {

        }
        destroyed = true;
        initialized = false;
        if (displayListener != null) {
            try {
                DisplayManager manager = (DisplayManager) Cocos2dxActivity.getContext().getSystemService(Context.DISPLAY_SERVICE);
                manager.unregisterDisplayListener(displayListener);
                displayListener = null;
            } catch (Throwable e) {
            }
        }
        if (exit) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Throwable e) {
                Logger.debug("onActivityDestroy ( GameSupportLib ), kill exp:" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears isResumed so that the next onActivityResume runs its resume work again.
     */
    static public void onActivityPause(Activity activity) {
        isResumed = false;
        secodeStart = false;
        LuaInvoke.setResumed(false);
        PayBridge.onPause();
        AnalyticsLogger.onAppPause(activity, getPlayerId());
        AdManager.onActivityPause(activity);
        AdEventModule.onPause(activity);
    }

    static public void onActivityRestart(Activity activity){
        AdManager.onActivityRestart(activity);
    }

    /**
     * Results are routed by request code alone; the result code and data are passed on unchanged.
     */
    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("dev_test", "onActivityResult: " + requestCode + " " + resultCode + " " + data);
        if (requestCode == payRequestCode) {
            PayBridge.onActivityResult(requestCode, resultCode,data);
        }else {
            SdkBridge.onActivityResult(requestCode, resultCode,data);
        }
    }

    /**
     * The foreground flag is set on every call, but the rest runs only on the first resume after a
     * pause. When a destroy came first and createCount is above 1, the method schedules a layout
     * push with the real screen size after 100 ms and binds the network monitor again. Example:
     * create, destroy, create gives createCount 2, so recovery runs and the count goes back to 0.
     */
    static public void onActivityResume(final Activity activity) {
        RemindReceiver.gameInForeground = true;
        if (!isResumed) {
            LuaInvoke.setResumed(true);
            isResumed = true;
            PayBridge.onResume();
            FirebaseServiceManager.onStart(activity);
            AnalyticsLogger.onAppResume(activity);
            AdManager.onActivityResume(activity);
            AdEventModule.onResume(activity);
            IconDownloader.retryPendingDownloads();
            AssetDownManager.restartAllDownloads();
            if (destroyed) {
                if (destroyed && createCount > 1) {
                    createCount = 0;
                    BaseThreadHelper.runOnMainThread(new DelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            Point size = DeviceInfo.getRealScreenSize(getContext());
                            onGameSuraceLayout(size.x, size.y);
                        }
                    }), 100);

                    try {
                        if (!GameNetWorkMonitor.getInstance().isBinded()) {
                            GameNetWorkMonitor.getInstance().bindIntoConnectivity(activity);
                        }
                        // 兼容不同版本的pay也就是平台的pay初始化
                        Log.i("dev_test","onActivityResume 重新初始化支付对象 " + "google");


                        String pid = "google";
                        if ("amazon" == pid) {
                            ThinkData.setPlatformId("z");
                            PayBridge.initBilling(activity);
                        } else if ("monoco" == pid) {
                            ThinkData.setPlatformId("c");
                            PayBridge.initBilling(activity);
                        } else if ("aptoide" == pid) {
                            ThinkData.setPlatformId("o");
                            PayBridge.initBilling(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared only inside the resume block, so a resume that skips the block leaves
            // destroyed set for a later one.
            destroyed = false;
        }
    }

    public static void onActivityStart(Activity activity) {
        AdManager.onActivityStart(activity);
        AppsFlyerManager.restart(activity);
    }

    /**
     * Marks the game as in the background for RemindReceiver before the ad and analytics modules
     * are stopped.
     */
    static public void onActivityStop(Activity activity) {
        RemindReceiver.gameInForeground = false;
        AdManager.onActivityStop(activity);
        AnalyticsLogger.onAppStop(activity, getPlayerId());
    }

    /**
     * Does the same SDK teardown and flag reset as onActivityDestroy, but leaves the display
     * listener registered and never kills the process.
     */
    static public void onActivityWillRestart(Activity activity) {
        Logger.debug("onActivityWillRestart ( GameSupportLib )");
        try {
            PayBridge.onDestroy();
            SdkBridge.sdkInit();
            AdManager.onActivityDestroy(activity);
            if (GameNetWorkMonitor.getInstance().isBinded()) {
                GameNetWorkMonitor.getInstance().unbindConnectivity(activity);
            }
            AppsFlyerManager.release();
        } catch (Exception e) {

        }
        destroyed = true;
        initialized = false;
    }

    static public void onBackPress(Activity activity) {
        LuaInvoke.onBackPressed();
    }

    /**
     * Binds the network monitor again if needed, makes sure StatParams is set up with the current
     * productId, initialises LuaInvoke again and opens the game database. Exceptions in the first
     * part are printed and do not stop the Lua or database steps.
     */
    static public void onGameLogin403() {
        Logger.debug("onGameLogin403");
        try {
            Context context = Cocos2dxActivity.getContext();
            if (!GameNetWorkMonitor.getInstance().isBinded()) {
                GameNetWorkMonitor.getInstance().bindIntoConnectivity(context);
            }
            Logger.debug("onGameLogin403 重新初始化支付对象 " + "google");
            String pid = "google";
            if ("amazon" == pid) {
                ThinkData.setPlatformId("z");
                PayBridge.initBilling(context);
            } else if ("monoco" == pid) {
                ThinkData.setPlatformId("c");
                PayBridge.initBilling(context);
            } else if ("aptoide" == pid) {
                ThinkData.setPlatformId("o");
                PayBridge.initBilling(context);
            }
            StatParams.initIfMissing(context, productId, "google");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LuaInvoke.doInit(GameSupportLib.getContext());
        // 打开数据库。
        DBLib.createAndOpenDB("JXGame_Tiger__.db" , true);
    }

    /**
     * Stores the size in all cases. It is sent at once only when the Lua callback is valid;
     * otherwise it waits for the deferred task in doInitOnCreate or for flushGameLayout.
     */
    static synchronized public void onGameSuraceLayout(int width, int height) {
        screenWidth = width;
        screenHeight = height;

        if (LuaInvoke.isIsLuaFuncValid()) {
            sendGameLayout();
        }
    }

    /**
     * The path prefix is passed to SdkBridge, and any exception during dispatch is swallowed.
     */
    static public void onGetAppLinkData(String pathPrefix, Intent intent) {
        try {
            if ("google" == "monoco" || "google" == "aptoide") {
                if (intent != null) {
                    PayBridge.onActivityResult(200, 200, intent);
                } else {
                    SdkBridge.dispatchMessage(pathPrefix);
                }
            } else {
                SdkBridge.dispatchMessage(pathPrefix);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The payload is logged to analytics first and then passed to SdkBridge as the same JSON
     * string.
     */
    static public void onGetFcmNotificationData(String jsonString) {
        ThinkData.logFcmNotification(jsonString);
        SdkBridge.onFcmMessage(jsonString);
    }

    static public void onThinkTrace(String eventName, HashMap<String, String> params) {
        ThinkData.onTraceByALY(null, eventName, params);
    }

    /**
     * Tries the in-app rating view first; if it throws, for example because the context is not an
     * Activity, it opens the store page instead.
     */
    public static void openAppStore() {
        Logger.debug("___openAppStore");
        try {
            RateAppStar.openRateViewInApp((Activity) Cocos2dxActivity.getContext());
        } catch (Exception e) {
            LibUtils.openGooglePlayAppStore(GameSupportLib.getContext());
        }
    }

    public static void openNotifyPermissionSetting(Activity activity) {
        NotificationUtil.openNotificationSettings(activity);
    }

    public static void openUrl(String url) {
        LibUtils.openUrl(getContext(), url);
    }

    /**
     * An empty title gets a default built as
     * appName_Android_UID_playerId_VversionName_versionCode. Example: app name "Game", player
     * "123", version "1.2" and code 12 give "Game_Android_UID_123_V1.2_12". The message body is
     * always the same fixed text.
     */
    static public void postEmail(String to, String title) {
        if (TextUtils.isEmpty(title)) {
            Context context = GameSupportLib.getContext();
            String appName = DeviceInfo.getAppName(context);
            if (TextUtils.isEmpty(appName)) {
                appName = "Game";
            }
            String playerId = GameSupportLib.getPlayerId();
            if (TextUtils.isEmpty(playerId)) {
                playerId = "";
            }
            title = appName + "_Android_UID_" + playerId + "_V" + DeviceInfo.getVersionName(context) + "_" + DeviceInfo.getVersionCode(context);
        }
        LibUtils.postEmail(GameSupportLib.getContext(), to, title, "Message:【Join Club!】\n");
    }

    /**
     * Never returns null: an exception gives "" and a null result from ProtocolInvoke becomes "".
     */
    public static String protocolInvoke(String params, String args){
        String bfRet = "";
        try {
            bfRet = ProtocolInvoke.handleProtocol(params, args);
        } catch (Exception e) {
            return bfRet;
        }
        if (bfRet == null) {
            bfRet = "";
        }
        return bfRet;
    }

    public static void requireAlarmPermission() {
        AlarmScheduler.requestExactAlarmPermission(GameSupportLib.getContext());
    }

    public static String saveImageToGallery(String path) {
        return LibUtils.saveImageToGallery(getContext(), path);
    }

    public static void setAFPayLogWay(String perWay) {
        AppsFlyerManager.setPurchaseMode(perWay);
    }

    /**
     * Any level above 0 turns debug logging on; 0 or a negative level turns it off.
     */
    public static void setDebugLogLevel(int level) {
        Logger.setDebugEnabled(level > 0);
    }

    /**
     * While sslSetting is null, ways 1 and 3 only affect the fallback flags in applySslSettings.
     */
    public static String sslSetting = null;
    public static int sslHandleWay = 0;
    /**
     * Stores the way and applies it at once, so the HTTP flags always match the last value given.
     */
    public static void setHttpSSLHandleWay(int way) {
        Logger.debug("setHttpSSLHandleWay way:" + way);
        sslHandleWay = way;
        applySslSettings();
    }

    public static void setInvokeFunction(int handle) {
        LuaInvoke.setInvokeFunction(handle);
    }

    /**
     * Does nothing when there is no current activity.
     */
    public static void setMultipleTouchEnabled(boolean enable){
        final Cocos2dxActivity currentActivity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        if (currentActivity != null){
            Cocos2dxGLSurfaceView surfaceView = currentActivity.getGLSurfaceView();
            surfaceView.setMultipleTouchEnabled(enable);
        }
    }

    static public void setProductId(String pid) {
        productId = pid;
    }

    /**
     * The in-memory flag is updated at once on the caller's thread, while the write to storage is
     * posted to the main thread. That write first initialises SpStore if needed and stores the
     * flag as "true" or "false".
     */
    static public void setSpecialDevice(final boolean flag) {
        BaseThreadHelper.runOnMainThread(new Runnable() {
            public void run() {
                if (!SpStore.isReady()) {
                    SpStore.init(Cocos2dxActivity.getContext());
                }
                SpStore.Editor editor = SpStore.newEditor();
                editor.putString("is_special_device", String.valueOf(flag));
                editor.apply();
            }
        });
        specialDeviceFlag = String.valueOf(flag);
    }

    /**
     * playerId is always replaced, even with null or "". Only a non-empty uid is saved, so a
     * cleared id leaves the last saved uid in storage.
     */
    static public void setUid(final String uid) {
        playerId = uid;
        if (!TextUtils.isEmpty(uid)) {
            BaseThreadHelper.runOnMainThread(new Runnable() {
                public void run() {
                    if (!SpStore.isReady()) {
                        SpStore.init(Cocos2dxActivity.getContext());
                    }
                    SpStore.Editor editor = SpStore.newEditor();
                    editor.putString("app_group_uid", uid);
                    editor.apply();
                }
            });
        }
    }

    static public void setsCid(String cid) {
        channelId = cid;
    }

    static public void systemShare(String imgPath){
        SystemShare.getInstance().share(getContext(), imgPath);
    }

    /**
     * Uses form encoding in UTF-8, so "a b&c" becomes "a+b%26c". If encoding throws, the input is
     * returned unchanged; a null input is caught the same way and gives null.
     */
    static public String urlEncode(String url) {
        try {
            String urlEncode = URLEncoder.encode(url, "UTF-8");
            if (urlEncode == null) {
                urlEncode = "";
            }
            return urlEncode;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Records the target for didRotationScreenTo and loads the special-device flag the first time,
     * so the delay choice has a value before the rotation is reported.
     */
    public static void willRotationScreenTo(int orientation) {
        targetOrientation = orientation;
        if (specialDeviceFlag == null) {
            isSpecialDevice();
        }
    }

    /**
     * onActivityDestroy unregisters this listener from DisplayManager when it is non-null and then
     * sets the field to null.
     */
    public static DisplayManager.DisplayListener displayListener = null;

    public static void clearCache() {
        deleteCachedResources();
    }

    /**
     * A Cancel button is added only when canCancel is true. Restart deletes the cached downloaded
     * resources before killing the process, so the next launch starts without them.
     */
    public static void showRestartConfirm(final boolean canCancel) {
        AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
        builder.setMessage("A resource error occurred. You need to exit the game and restart.");
        builder.setTitle("Game restart confirmation?");
        if (canCancel) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton("Restart", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteCachedResources();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Posts the dialog to the main thread with no delay; any exception from building or showing it
     * is swallowed.
     */
    public static void showRestartDialogAsync(final boolean canCancel) {
        BaseThreadHelper.runOnMainThread(new DelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showRestartConfirm(canCancel);
                        } catch (Exception e) {

                        }
                    }
                }), 0);
    }

    /**
     * Reads an integer system property by reflection, using 0 as the default. The listed
     * reflection failures are printed and also give 0. Runtime exceptions of other types are not
     * caught and reach the caller.
     */
    @SuppressLint("PrivateApi")
    public static int getSystemProperty(String key, Cocos2dxActivity activity) {
        try {
            ClassLoader classLoader = activity.getClassLoader();
            @SuppressLint("PrivateApi")
            Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", new Class[]{String.class, int.class});
            Object result = getInt.invoke(SystemProperties, new String(key), new Integer(0));
            return ((Integer) result).intValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only a property value of 1 counts as a notch; the default of 0 or any other value gives
     * false.
     */
    public static boolean hasMiuiNotch(Cocos2dxActivity context) {
        int notch = getSystemProperty("ro.miui.notch", context);
        return notch == 1;
    }

    /**
     * Checks the same package-manager feature that hasNotchInScreen checks for the matching
     * manufacturer.
     */
    public static boolean hasOppoNotch(Cocos2dxActivity context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Calls the vendor utility by reflection; if the class or method is missing, or the call
     * throws, the result is false.
     */
    public static boolean hasHuaweiNotch(Cocos2dxActivity context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }
}

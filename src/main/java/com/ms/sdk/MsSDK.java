/*
 * Entry point that initializes the ad SDK once an Activity is supplied, and keeps the current
 * Activity for other SDK classes. init records the log tag and listener, then, only for an
 * Activity, sets the inherited guard, stores the Activity and application context, writes a
 * preference flag and calls initSdk. initSdk runs common setup, posts string loading to a
 * background thread, sets analytics parameters and resets the listener list. It then either
 * reports failure when offline or hands over to AdConfigFacade. getContext prefers the weakly held
 * Activity and falls back to the application context.
 */
package com.ms.sdk;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.managerad.config.AdConfigFacade;
import com.ms.sdk.managerad.config.AdConfigManager;
import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.privacy.PrivacyManager;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.CommonSettings;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.PrefsUtils;
import com.peldetro.common.base.utils.ThreadUtils;
import log.AdsLog;
import mediation.AdFlags;
import callback.InitListener;
import com.peldetro.common.base.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * sdk 初始 adSDK 入口
 */

public class MsSDK extends MssdkWrapper{

    public static String impressData;
    private static String sTag;
    /**
     * Held weakly so the SDK does not keep an Activity from being garbage collected; get() may
     * return null once the Activity is gone.
     */
    private static WeakReference<Activity> sActivity;
    private static boolean mShowingConsentDialog;
    private static Context sContext;

    public static Context getContext() {
        // Example: if an ad constructor registered an Activity before init, that Activity is
        // returned. With neither an Activity nor init, null is returned. After the Activity is
        // collected, the application context saved by init is returned.
        if (sActivity == null || sActivity.get() == null){
            return sContext;
        }
        return sActivity.get();
    }

    protected static void setActivity(Activity act) {
        if (act != null) {
            // A null argument is ignored, so the previous Activity stays registered; each ad
            // constructor call replaces it with the newer one.
            if (sActivity != null){
                sActivity.clear();
            }
            sActivity = new WeakReference<Activity>(act);
        }
    }


    public static PrivacyManager.AccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(
            Context context, PrivacyManager.AccessPrivacyNameEnum apne) {
        // Without a context the status cannot be read, so the unknown value is returned instead of
        // throwing.
        if (context == null) {
            return PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown;
        }
        return PrivacyManager.getPrivacyStatus(context, apne);
    }

    public static void setAccessPrivacyInfoStatus(Context context, PrivacyManager.AccessPrivacyNameEnum apne,
                                                  PrivacyManager.AccessPrivacyInfoStatusEnum apise) {
        // A null context makes this a silent no-op, and nothing is saved.
        if (context == null) {
            return;
        }
        PrivacyManager.savePrivacyStatus(context, apne, apise);
    }

    protected static String getInnerMediationName() {
        return AdSettings.getInstance().getRegion();
    }

    // 以下为不对外暴露的字段 key
    private static final String KEY_ADS_GLOBAL_ZONE_FOREIGN = "KEY_ADS_GLOBAL_ZONE_FOREIGN".toLowerCase(); // 决策是否在国外使用的依据
    /**
     * Both keys are lowercased once at class load, so preferences are stored under the lowercase
     * form of these literals.
     */
    public static final String KEY_ADS_ABTEST_DISENALBE = "KEY_ADS_ABTEST_DISENALBE".toLowerCase();

    /**
     * Read by isSdkInited; this flag is separate from the guard that init checks.
     */
    public static AtomicBoolean sInited = new AtomicBoolean(false);

    public static void init(Context context, InitListener initCallback) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        // 判断是否重复调用
        if (sIsInitedSDK) {
            // The guard is checked before the tag and listener are set, so once it is on, a
            // repeated call cannot replace the init listener.
            return;
        }
        // 记录调试时候使用的 logtag
        sTag = AdSettings.getVersion();
        // A null callback keeps whatever listener AdSettings already holds.
        if (null != initCallback) {
            AdSettings.setListener(initCallback);
        }
        AdsLog.setTag(sTag);

        // 只有传入 Activity 时才继续初始化
        if (context instanceof Activity) {
            // The guard is set only once an Activity has been supplied.
            sIsInitedSDK = true;
            // Example: init(applicationContext, cb) sets only the tag and listener and returns, so
            // a later init(activity, cb) still passes the guard and runs the full setup.
            Activity activity = (Activity) context;
            setActivity(activity);
            // The application context outlives the Activity and is what getContext falls back to.
            sContext = context.getApplicationContext();
            // 保存国别
            PrefsUtils.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, true);
            initSdk(context);
        }
    }


    /**
     * 初始化SDK
     */
    private static void initSdk(Context context) {
        // Common settings are initialized on the calling thread before the background task is
        // posted.
        CommonSettings.init(context, true);
        // 初始化不阻塞到 main 线程
        ThreadUtils.postBackground(new NamedRunnable("mssdk initSdk") {
            @Override
            public void run() {
                // This runs even when the network check below fails, because it is posted first.
                showLog();
                if (!AdEventStrings.loadAll()) {
                    AdsLog.logError("AdsStrTable exist empty string!");
                }
            }
        });

        // 用于统计的基础信息
        AnalyticsEventBuilder.putGlobalParam("__sdk_ver", "4111");
        // These analytics parameters are set on every initSdk run, including one that ends
        // offline.
        AnalyticsEventBuilder.putGlobalParam("__sub_ver", "4.1.1.1");
        AnalyticsEventBuilder.putGlobalParam("__sdk_platform", "mssdk");
        AnalyticsEventBuilder.putSessionParam("__env", "1");

        // 初始化监听器列表
        listeners = new CopyOnWriteArrayList<>();
        AdsLog.logInfo("内部聚合" + AdFlags.getValue());

        // 网络检查，断网时，直接抛出失败初始化
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Returning here skips AdConfigFacade. The init guard is cleared so a later
            // init call can retry.
            sIsInitedSDK = false;
            // Reports the failure through the listener that AdSettings holds, with the reason "no
            // network".
            AdSettings.getListener().onInitFailed("no network");
            return;
        }

        // 初始化中心入口点
        AdConfigFacade.getInstance().init();
    }

    /**
     * 返回现在是否显示 log
     */
    public static boolean isLogOpened() {
        return AdConfigManager.getInstance().isConfigTimeoutEnabled();
    }

    /**
     * 是否 init 完成， 方便其他adapter特殊判断
     */
    public static boolean isSdkInited() {
        return sInited.get();
    }

    /**
     * 打开调试模式
     */
    public static void setDebuggable(boolean isDebuggable) {
        // Only the common debug flag follows the argument.
        CommonSettings.setDebug(isDebuggable);
        // log 开关不随调试模式打开
        AdsLog.setDebug(false);

    }
}

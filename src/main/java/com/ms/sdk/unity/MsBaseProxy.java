/*
 * Holds process-wide static state for an engine bridge and forwards engine calls to the banner,
 * interstitial, rewarded-video and consent manager singletons. The state is a weak reference to
 * the game Activity, that Activity's orientation and an engine type code.
 * bindSDKWithPolyProxyCallback is the entry point. It stores the Activity, starts MsSDK
 * initialisation, and gives the same Activity and ProxyCallback to all four managers, which then
 * send their events through that one callback. Foreground changes go out to the managers and the
 * network config through onApplicationFocus. getCurrentActivity is a reflective fallback for when
 * no Activity has been handed in.
 */
package com.ms.sdk.unity;

import android.app.Activity;

import com.ms.sdk.MsSDK;
import com.ms.sdk.managerad.config.AdConfigManager;
import com.ms.sdk.wrapper.banner.BannerAdManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import callback.InitListener;
import log.AdsLog;

/**
 * Ms对外接口api，包装了给游戏引擎调用的sdk功能接口
 * Ms api for outside, wraps the sdk functions called by the game engine
 */
public class MsBaseProxy {

    public static final String TAG = "MsPolyProxy ===>";//PolyProxy日志的tag PolyProxy log tag

    public static final String Function_User_IsNot_European_User = "user_not_is_european_union";
    public static final String Function_User_Is_European_User = "user_is_european_union";
    public static final String Function_Access_Privacy_Info_Accepted = "accepte_access_privacy_information";
    public static final String Function_Access_Privacy_Info_Failed = "fail_access_privacy_information";
    public static final String Function_Access_Privacy_Info_Defined = "define_access_privacy_information";

    public static WeakReference<Activity> sActivity;//弱引用游戏Activity weak reference to the game Activity
    /**
     * Written only at the end of bindSDKWithPolyProxyCallback, from Configuration.orientation.
     * This class never updates it after a later rotation.
     */
    public static int sActivityOrentation = -1;//Activity的方向 -1=默认 1=竖屏 2=横屏 Activity orientation -1 = default

    /**
     * 绑定sdk和polyproxy。然后polyproxy只进行转发服务
     * @param activity 系统的activity get from android system
     * @param callback 用于回调给外部引擎层 used to call back to the external engine layer
     */
    public static void bindSDKWithPolyProxyCallback(Activity activity,final ProxyCallback callback){
        // A null Activity makes the whole bind a no-op: no SDK init, no manager wiring and no
        // orientation capture.
        if(activity == null){
            return;
        }
        setActivity(activity);
        // Both outcomes report under the same key "MS_Init_Complete". Success puts "success" in
        // the msg slot and failure puts the error text there, so the engine side tells them apart
        // by msg. With a null callback the result is dropped.
        MsSDK.init(activity, new InitListener() {
            @Override
            public void onInitSuccess() {
                if(callback != null) {
                    callback.sendMessage("MS_Init_Complete","success","");
                }
            }

            @Override
            public void onInitFailed(String error) {
                if(callback != null) {
                    callback.sendMessage("MS_Init_Complete",error,"");
                }
            }
        });
        // The same Activity and callback go to every manager, so events from all four managers
        // reach the engine through one ProxyCallback.
        BannerAdManager.getInstance().setActivity(activity);
        BannerAdManager.getInstance().setListener(callback);
        InterstitialManager.getInstance().setActivity(activity);
        InterstitialManager.getInstance().setUnityCallback(callback);
        RewardedVideoManager.getInstance().setActivity(activity);
        RewardedVideoManager.getInstance().setUnityCallback(callback);
        ConsentManager.getInstance().setActivity(activity);
        ConsentManager.getInstance().setUnityCallback(callback);
        // Only the static BannerAdManager flag is written here, so the two full-screen managers
        // and AdConfigManager are not touched at bind time.
        setApplicationDefaultFoucus(true);//进入游戏的时候设置前台 set foreground when entering the game
        sActivityOrentation = activity.getResources().getConfiguration().orientation;
    }

    /**
     * 是否可以请求广告
     * @return
     */
    public static boolean canRequestAds(){
        return ConsentManager.getInstance().canRequestAds();
    }

    /**
     * 结束当前进程
     */
    public static void exitAndroidApp(){
        // Ends the current process at once, and no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 设置默认前台状态。
     * @param enabledForeground
     */
    public static void setApplicationDefaultFoucus(boolean enabledForeground){
        // The instance is fetched, and the result dropped, so the singleton exists before the
        // static isForeground field is written.
        BannerAdManager.getInstance();
        BannerAdManager.isForeground = enabledForeground;
    }

    /**
     * 设置前后台。
     * @param enabledForeground
     */
    public static void onApplicationFocus(boolean enabledForeground){
        // Passing false turns off sending on the rewarded and interstitial managers and passes the
        // same state to AdConfigManager's network handling. Passing true turns them all back on.
        BannerAdManager.getInstance().setForeground(enabledForeground);
        RewardedVideoManager.getInstance().setSendEnabled(enabledForeground);
        InterstitialManager.getInstance().setSendEnabled(enabledForeground);
        AdConfigManager.getInstance().applyNetworkState(enabledForeground);
    }

    /*
     * 显示Banner广告。
     * @param key 需要显示的广告位id
     */
    public static void showTopBanner(String key){
        // The slot is chosen by position constant. Showing takes a key and a position, hiding
        // takes only a position, and removeBanner takes only a key.
        BannerAdManager.getInstance().showBanner(key, BannerController.POSITION_TOP);
    }

    public static void showBottomBanner(String key){ BannerAdManager.getInstance().showBanner(key, BannerController.POSITION_BOTTOM); }

    public static void hideTopBanner(){
        BannerAdManager.getInstance().hideBanner(BannerController.POSITION_TOP);
    }
    public static void hideBottomBanner(){
        BannerAdManager.getInstance().hideBanner(BannerController.POSITION_BOTTOM);
    }
    public static void removeBanner(String key){ BannerAdManager.getInstance().removeBanner(key); }
    public static void setTopBannerTopPadding(int dps){
        BannerAdManager.getInstance().setTopPadding(dps);
    }
    /**
     * Only starts a load for key through requestLoad. No callback is registered here, and load
     * results travel through the callback set at bind.
     */
    public static void setInterstitialCallbackAt(String key) {InterstitialManager.getInstance().requestLoad(key);}
    public static boolean isInterstitialReady(String key) {return InterstitialManager.getInstance().isReady(key);}
    public static void showInterstitial(String key) {InterstitialManager.getInstance().showAd(key);}
    /**
     * These three forward engine-side click, close and show events, with their adValue, to
     * InterstitialManager.
     */
    public static void reportILClick(String key, String adValue){InterstitialManager.getInstance().onClickReported(key, adValue);}
    public static void reportILClose(String key, String adValue){InterstitialManager.getInstance().onCloseReported(key, adValue);}
    public static void reportILShowDid(String key, String adValue){InterstitialManager.getInstance().onShowDidReported(key,adValue);}
    /**
     * Rewarded-video loading and readiness take no key, and only showing takes one.
     */
    public static void setRewardVideoLoadCallback() {RewardedVideoManager.getInstance().loadRewardedAd();}
    public static boolean isRewardReady() {return RewardedVideoManager.getInstance().isReady();}
    public static void showRewardVideo(String key) {RewardedVideoManager.getInstance().showRewardedAd(key);}

    /**
     * MsSDK的log是否开启
     * @return
     */
    public static boolean isLogOpened(){
        return MsSDK.isLogOpened();
    }


    /**
     * 开启 MsSDK的log
     * @param debuggable
     */
    public static void setDebuggable(boolean debuggable){
        MsSDK.setDebuggable(debuggable);
    }

    /**
     * 设置sdk中得游戏Activity set the game Activity in the sdk
     * @param activity 游戏Activity app Activity
     */
    public static void setActivity(Activity activity){
        // Stores the first non-null Activity and replaces the held one only when its referent is
        // gone or differs. Example: holding A and passing B clears A, the check below then sees
        // null, and B is stored. Holding A and passing A changes nothing. A null argument is
        // ignored, so a failed lookup never erases a held Activity.
        if(activity == null){
            return;
        }
        if(sActivity == null){
            sActivity = new WeakReference<>(activity);
            return;
        }

        // Clearing is what makes the null check below true, so the new Activity gets stored.
        if(sActivity.get() != null && sActivity.get() != activity){//Activity发生变更 Activity change occurs
            sActivity.clear();
        }
        if(sActivity.get() == null){
            sActivity = new WeakReference<>(activity);
        }
    }


    /**
     * 获得Activity
     * Gets the Activity
     * @return Activity 当前引用的游戏Activity，没有则返回null
     */
    public static Activity getActivity(){
        // Returns null before any setActivity call, or after the Activity has been
        // garbage-collected, because only a weak reference is kept.
        if(sActivity == null){
            return null;
        }
        return sActivity.get();
    }

    /**
     * Starts at 0. MsPolyProxy writes a value once its reflective lookup finds the engine send
     * method.
     */
    private static int sGameEngineType;

    /**
     * 设置当前游戏引擎类型
     * @param type
     */
    public static void setGameEngineType(int type){
        sGameEngineType = type;
    }

    /**
     * 获取当前游戏引擎类型
     * @return
     */
    public static int getGameEngineType(){
        return sGameEngineType;
    }

    /**
     * 通过反射ActivityThread获取第一个未暂停的Activity，失败返回null
     * @return
     */
    public static Activity getCurrentActivity(){
        // Reads framework internals by reflection: ActivityThread.currentActivityThread(), then
        // its mActivities map. It returns the activity of the first record whose paused flag is
        // false, so the map's iteration order decides when several are unpaused. Any Throwable,
        // such as a missing field or denied reflective access, is swallowed and gives null.
        try{
            Class activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClazz.getMethod("currentActivityThread");
            Object activityThreadObject = currentActivityThreadMethod.invoke(null);
            Field activitiesField = activityThreadClazz.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map)activitiesField.get(activityThreadObject);

            for(Object activityRecord:activities.values()){
                Class activityRecordClazz = activityRecord.getClass();
                Field pausedField = activityRecordClazz.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if(!pausedField.getBoolean(activityRecord)){
                    Field activityField = activityRecordClazz.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity)activityField.get(activityRecord);
                }
            }
        }catch(Throwable e){
            // 反射失败时返回null
        }
        return null;
    }

    /**
     * debug log
     * @param TAG
     * @param msg
     */
    public static void unityLogi(String TAG,String msg){
        // TAG and msg are joined with no separator, so the TAG constant's trailing "===>" is what
        // separates them.
        AdsLog.logDebugInfo(TAG+msg);
    }
}

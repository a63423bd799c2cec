/*
 * Loads the online ad configuration, turns it into per-type config items and starts the ad
 * network. initialize runs requestConfig on a background pool. On success, the JSON is checked
 * against the mediation name from AdFlags, and applyConfig fills the reward, interstitial and
 * banner maps plus allAffInfos. The first reward network is then initialized, and preLoadAds loads
 * reward and interstitial items. Failed requests feed scheduleRetry, while being offline registers
 * a connectivity receiver that repeats the request and forwards changes to NetworkChangeListeners.
 */
package com.ms.sdk.managerad.config;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.ms.sdk.MsSDK;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.adapter.networkInit.AdsInitCallback;
import com.ms.sdk.managerad.load.LoadManager;
import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.managerad.strategy.RequestStrategyFactory;
import com.ms.sdk.request.OnlineConfigRequest;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.DeviceUtils;
import com.peldetro.common.base.utils.PrefsUtils;
import com.peldetro.common.base.utils.ThreadUtils;
import callback.RequestCallback;
import initializer.AdsInitializerFactory;
import log.AdsLog;
import mediation.AdFlags;
import com.peldetro.common.base.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置管理器，负责加载和管理广告配置
 */
public class AdConfigManager {
    // 状态常量
    private static final int STATE_UNINITIALIZED = 0;
    /**
     * Values of configState: initialize sets INITIALIZING and a successful response sets READY,
     * which isConfigLoaded checks.
     */
    private static final int STATE_INITIALIZING = 1;
    private static final int STATE_READY = 2;
    /**
     * Bits in adFlags: applyNetworkState sets the banner bit when connected and the interstitial
     * bit when disconnected, and resetAdFlags clears both.
     */
    private final static int FLAG_BANNER_ALLOWED = 0x01;
    private final static int FLAG_INTERSTITIAL_ALLOWED = 0x02;
    /**
     * Bound on automatic retries; scheduleRetry schedules nothing once retryCount reaches it, so
     * at most three retries follow a first failure.
     */
    private static final int MAX_RETRY_COUNT = 3; // 最多重试3次


    public boolean initialized = false;
    // 配置解析是否失败
    public boolean configParseFailed;
    // 配置和映射
    private Map<String, BannerConfig> bannerConfigs = new ConcurrentHashMap<String, BannerConfig>(1);
    /**
     * All three maps are keyed by the type's string form, an underscore and a placement constant,
     * as built in the parse methods; applyConfig swaps in new maps on each parse.
     */
    private Map<String, InterstitialConfig> interstitialConfigs = new ConcurrentHashMap<String, InterstitialConfig>(1);
    private Map<String, RewardVideoConfig> rewardVideoConfigs = new ConcurrentHashMap<String, RewardVideoConfig>(1);
    private int configState = STATE_UNINITIALIZED;
    /**
     * Set while a config request is in flight so overlapping requestConfig calls return early;
     * both callbacks clear it.
     */
    private boolean loading = false;
    /**
     * Retries started since the last success; it is sent with each load event and reset only by
     * resetRetryState.
     */
    private int retryCount;
    /**
     * Wait in seconds before the next retry; it grows as d*2+2, so 1, then 4, then 10.
     */
    private int retryDelay = 1;
    /**
     * True when the config's time value is positive, as set by applyConfigTimeout.
     */
    private boolean configTimeoutEnabled;
    private long lastPreloadTime;
    /**
     * Created on the first offline request and kept afterwards, so registerNetworkReceiver builds
     * and registers it only once.
     */
    private BroadcastReceiver networkReceiver = null;
    private int adFlags;
    private boolean configRequested = false;
    /**
     * True while a request is owed because the device was offline; the receiver only re-requests
     * when it is set, and requestConfig clears it once online.
     */
    private boolean waitingForNetwork;
    /**
     * The retry posted by scheduleRetry, kept so requestConfig can cancel it when a request starts
     * by another path.
     */
    private NamedRunnable pendingRetryTask;
    /**
     * networkListeners is guarded by its own monitor, while bannerReadyListeners is used without
     * locking.
     */
    private final ArrayList<NetworkChangeListener> networkListeners = new ArrayList<NetworkChangeListener>(3);
    private final ArrayList<BannerReadyListener> bannerReadyListeners = new ArrayList<BannerReadyListener>(3);

    private ConnectionStateListener stateListener;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile AdConfigManager instance;

    /**
     * Wall-clock time at which initialize's background task started requesting, 0 before that; the
     * success time is stored separately in preferences.
     */
    private static volatile long configLoadTime;
    /**
     * Reward entries are appended before interstitial ones, so index 0 is the first reward entry
     * whenever that section has one.
     */
    private ArrayList<MsAffInfo> allAffInfos = new ArrayList<>();   // 激励视频和插屏的广告配置信息集合

    private AdConfigManager() {
    }

    public static long getConfigLoadTime() {
        return configLoadTime;
    }

    /**
     * Double-checked locking: the lock makes creation happen once even when several threads call
     * this first.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 until a start time is recorded; for example, a start at 1000 and now at 4000 gives
     * 3000 ms.
     */
    public static long getTimeSinceConfigLoad() {
        if (configLoadTime > 0) {
            return System.currentTimeMillis() - configLoadTime;
        }
        return 0;
    }

    /**
     * Returns the aff name of the first reward list entry, or an empty string when the ads
     * section, the reward section or its list is missing or empty; malformed JSON throws to the
     * success callback, which reports onInitFailed.
     */
    private String parseFirstRewardAdKey(String jsonConfig) throws Throwable {
        JSONObject root = new JSONObject(jsonConfig);
        if (!root.has(AdEventStrings.CONFIG_KEY_ADS)) {
            return "";
        }
        JSONObject adsObject = root.optJSONObject(AdEventStrings.CONFIG_KEY_ADS);
        if (adsObject == null || !adsObject.has(AdEventStrings.CONFIG_KEY_REWARD_VIDEO)) {
            return "";
        }
        JSONObject rewardObject = adsObject.optJSONObject(AdEventStrings.CONFIG_KEY_REWARD_VIDEO);
        JSONArray affArray = rewardObject.optJSONArray(AdEventStrings.CONFIG_KEY_AFF_LIST);
        if (affArray == null || affArray.length() == 0) {
            AdsLog.logError("后台没有配置激励视频");
            return "";
        }
        JSONObject firstAff = (JSONObject) affArray.get(0);
        return firstAff.optString(AdEventStrings.CONFIG_KEY_AFF_NAME);
    }

    /**
     * 请求配置方法 - 仅控制流程
     */
    private void requestConfig() {
        // Offline: waitingForNetwork is set and the network receiver is registered, so the request
        // is repeated once connectivity returns.
        if (!NetworkUtils.isNetworkAvailable(MsSDK.getContext())) {
            waitingForNetwork = true;
            registerNetworkReceiver();
            return;
        }
        // Cleared before the loading check, so a call while a request is in flight still ends the
        // wait for the network.
        waitingForNetwork = false;
        if (loading) return;
        reportLoadStart();
        loading = true;
        // A request started by initialize or the network receiver cancels any posted retry, so the
        // two do not both run.
        if (pendingRetryTask != null) {
            ThreadUtils.removeBackgroundCallbacks(pendingRetryTask);
            pendingRetryTask = null;
        }
        OnlineConfigRequest.requestOnlineConfig(new RequestCallback<String>() {
            @Override
            public void onSuccess(String jsonConfig) {
                try {
                    // Cleared first so a later request can start even if handling this response
                    // throws.
                    loading = false;
                    // 更新状态
                    configState = STATE_READY;

                    // 记录配置加载时间
                    PrefsUtils.putLong(MsSDK.getContext().getApplicationContext(), AdEventStrings.PREF_CONFIG_LOAD_TIME, System.currentTimeMillis());
                    // The first reward entry must name the mediation this build ships with;
                    // otherwise nothing is applied, onInitFailed asks the host to check its
                    // dependency versions, and the retry state is kept.
                    String firstRewardAdKey = parseFirstRewardAdKey(jsonConfig);
                    if (!AdFlags.getMediationName().equals(firstRewardAdKey)) {
                        if (AdSettings.getListener() != null) {
                            AdSettings.getListener().onInitFailed("请确定使用的mssdk兼容的聚合版本是否跟引入依赖一致");
                        }
                    } else {
                        // applyConfig must run before initAds, because allAffInfos.get(0) reads
                        // the first reward entry that it appends; the SDK context must be an
                        // Activity, or the cast throws into the catch below.
                        applyConfig(jsonConfig);
                        // 初始化
                        AdsInitializerFactory.getInitializer(firstRewardAdKey).initAds(firstRewardAdKey, (Activity) MsSDK.getContext(), allAffInfos.get(0), new AdsInitCallback() {
                            @Override
                            public void onInitSuccess(String networkName) {
                                // Preloading starts only after the network reports a successful
                                // init.
                                if (AdSettings.getListener() != null) {
                                    AdSettings.getListener().onInitSuccess();
                                }
                                preLoadAds();
                            }

                            @Override
                            public void onInitFail(String networkName, String reason) {
                                if (AdSettings.getListener() != null) {
                                    AdSettings.getListener().onInitFailed(reason);
                                }
                            }
                        });
                        // Reported and reset as soon as initAds has been called, without waiting
                        // for its callback.
                        reportLoadSuccess();
                        resetRetryState();// 成功时重置重试状态
                    }
                } catch (Throwable e) {
                    // Exceptions from parsing, the Activity cast or initialization end here and go
                    // to the host listener; unlike onError, no retry is scheduled.
                    AdsLog.logError(e.getMessage());
                    if (AdSettings.getListener() != null) {
                        AdSettings.getListener().onInitFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                try {
                    loading = false;
                    // Only the first failure in a series is reported, so a run of failed retries
                    // yields one failure event.
                    if (retryCount == 0) {
                        reportLoadFailure();
                    }
                    // Scheduled before the listener call, so a throwing listener cannot prevent
                    // the retry.
                    scheduleRetry();// 安排重试
                    if (AdSettings.getListener() != null) {
                        AdSettings.getListener().onInitFailed(e.getMessage());
                    }
                } catch (Throwable e1) {
                    AdsLog.logDebugMessage(e1.getMessage());
                }
            }
        });
    }

    /**
     * 报告加载开始
     */
    private void reportLoadStart() {
        // Start and success events carry session params and the failure event does not; all three
        // carry the current retryCount as a string.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(AdEventStrings.EVENT_PARAM_RETRY_COUNT, retryCount + "");
        AnalyticsEventBuilder.create().addSessionParams().setEventName(AdEventStrings.EVENT_CONFIG_LOAD_START).addHashMapParams(stringStringHashMap).flush();
    }

    private void reportLoadFailure() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(AdEventStrings.EVENT_PARAM_RETRY_COUNT, retryCount + "");
        AnalyticsEventBuilder.create().setEventName(AdEventStrings.EVENT_CONFIG_LOAD_FAIL).addHashMapParams(stringStringHashMap).flush();
    }

    private void reportLoadSuccess() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(AdEventStrings.EVENT_PARAM_RETRY_COUNT, retryCount + "");
        AnalyticsEventBuilder.create().addSessionParams().setEventName(AdEventStrings.EVENT_CONFIG_LOAD_SUCCESS).addHashMapParams(stringStringHashMap).flush();
    }

    private void reportInit() {
        AnalyticsEventBuilder.create().addSessionParams().addDeviceInfoParams().setEventName(AdEventStrings.EVENT_CONFIG_INIT).flush();
    }

    /**
     * Runs on the main thread and loads every reward item, then every interstitial item, through
     * RequestStrategyFactory; banners are not preloaded here.
     */
    private void preLoadAds() {
        AdsLog.logDebugInfo("preLoadAds");
        ThreadUtils.runOnMainThread(new NamedRunnable("preLoadAds") {
            @Override
            public void run() {
                showLog();
                try {
                    // Uses elapsedRealtime, so wall-clock changes do not affect it.
                    lastPreloadTime = SystemClock.elapsedRealtime();
                    if (rewardVideoConfigs != null) {
                        if (!rewardVideoConfigs.isEmpty()) {
                            for (RewardVideoConfig value : rewardVideoConfigs.values()) {
                                RequestStrategyFactory.load(value, MsSDK.getContext());
                            }
                        }
                    }
                    if (interstitialConfigs != null) {
                        if (!interstitialConfigs.isEmpty()) {
                            for (InterstitialConfig value : interstitialConfigs.values()) {
                                RequestStrategyFactory.load(value, MsSDK.getContext());
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Set after the loops even when a load threw, so the SDK counts as initialized
                // once preloading was attempted.
                MsSDK.sInited.set(true);
            }
        });
    }


    /**
     * 重置重试状态
     */
    private void resetRetryState() {
        // Called only after a successful request, so the next failure series starts again at a
        // one-second delay and reports a failure event.
        retryCount = 0;
        retryDelay = 1;
    }

    /**
     * 应用配置 - 解析和设置配置
     *
     * @param jsonConfig 配置JSON
     */
    private void applyConfig(String jsonConfig) {
        try {
            AdSettings adSettings = AdSettings.getInstance();
            JSONObject jsonObject = new JSONObject(jsonConfig);

            // A missing value reads as 0, which keeps the previous interval and leaves the timeout
            // flag off.
            long configTime = jsonObject.optLong(AdEventStrings.CONFIG_KEY_CONFIG_TIME);
            // 设置间隔
            if (configTime != 0L) {
                adSettings.setInterval(configTime);
            }
            applyConfigTimeout(configTime);
            // The same app id goes to AdSettings and to the analytics cache.
            adSettings.setAppId(jsonObject.optString(AdEventStrings.CONFIG_KEY_UP));
            AnalyticsEventBuilder.putCache(AdEventStrings.PREF_KEY_UP, jsonObject.optString(AdEventStrings.CONFIG_KEY_UP));
            //解析超时时间和重试次数
            parseTimeoutConfig(adSettings, jsonObject);
            // If parseTimeoutConfig throws, the catch below skips this block, so the maps keep
            // their previous contents.
            if (jsonObject.has(AdEventStrings.CONFIG_KEY_ADS)) {
                JSONObject adsObject = jsonObject.optJSONObject(AdEventStrings.CONFIG_KEY_ADS);
                // Inside this block, each map is replaced with a fresh one before its section is
                // parsed, so a section missing from the response leaves that type with no config.
                if (adsObject != null) {

                    //视频和插屏配置开始
                    this.rewardVideoConfigs = new ConcurrentHashMap<String, RewardVideoConfig>();
                    if (adsObject.has(AdEventStrings.CONFIG_KEY_REWARD_VIDEO)) {
                        JSONObject rewardObject = adsObject.optJSONObject(AdEventStrings.CONFIG_KEY_REWARD_VIDEO);
                        if (rewardObject != null) {
                            parseRewardVideoConfig(rewardObject, null);
                        }
                    }

                    this.interstitialConfigs = new ConcurrentHashMap<String, InterstitialConfig>();
                    if (adsObject.has(AdEventStrings.CONFIG_KEY_INTERSTITIAL)) {
                        JSONObject interstitialObject = adsObject.optJSONObject(AdEventStrings.CONFIG_KEY_INTERSTITIAL);
                        if (interstitialObject != null) {
                            parseInterstitialConfig(interstitialObject, null);
                        }
                    }
                    // 解析Banner广告配置
                    this.bannerConfigs = new ConcurrentHashMap<String, BannerConfig>();
                    if (adsObject.has(AdEventStrings.CONFIG_KEY_BANNER)) {
                        JSONObject bannerObject = adsObject.optJSONObject(AdEventStrings.CONFIG_KEY_BANNER);
                        if (bannerObject != null) {
                            parseBannerConfig(MsAdType.BANNER, bannerObject, null);
                        }
                    }


                    // Per-type parse errors are caught inside those methods, so this flag only
                    // reflects failures outside them; it stays unchanged when the ads object is
                    // absent.
                    configParseFailed = false;
                }
            }

        } catch (Throwable e) {
            configParseFailed = true;
            AdsLog.logDebugWithThrowable("配置解析时发现异常", e);
        }
    }

    /**
     * Builds one InterstitialConfig from the aff list and stores it under the interstitial key;
     * with no entries, the item keeps ConfigItem's empty list and nothing is added to allAffInfos.
     */
    private void parseInterstitialConfig(JSONObject ad, List<String> mTableList) {
        try {
            ConfigItem mItemConfig = new InterstitialConfig();
            ArrayList<MsAffInfo> affInfoArray = null;
            mItemConfig.setUpPlacement("interAds");
            JSONArray bid = ad.optJSONArray(AdEventStrings.CONFIG_KEY_AFF_LIST);
            if (bid != null && bid.length() != 0) {
                affInfoArray = new ArrayList<>(bid.length());
                JSONObject jObj = null;
                String affName = null;
                String affKey = null;
                String bal = null;
                for (int i = 0; i < bid.length(); i++) {
                    // A list element that is not an object throws here; the catch below logs it,
                    // and no interstitial item is stored.
                    jObj = (JSONObject) bid.get(i);
                    affName = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_NAME);
                    affKey = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_KEY);
                    bal = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_PARAMS);
                    // ironsource 的 key 追加序号后缀
                    if (affName.equals("ironsource")) {
                        // String concatenation: key "k" at index 2 becomes "k102".
                        affKey = affKey + 10 + i;
                    }
                    // applyConfig passes null, so collecting distinct names is skipped on that
                    // path.
                    if (mTableList != null && !mTableList.contains(affName)) {
                        mTableList.add(affName);
                    }


                    MsAffInfo affInfo = new MsAffInfo(MsAdType.INTERSTITIAL);
                    affInfo.mAffName = affName;
                    affInfo.mAffKey = affKey;
                    affInfo.mAffJson = jObj.toString();
                    affInfo.mAffParams = bal;
                    affInfoArray.add(affInfo);


                }
                mItemConfig.setAffInfos(affInfoArray);


                // The raw Map cast below is needed because the item is typed as ConfigItem;
                // callers of getInterstitialConfig must use the same key.
                allAffInfos.addAll(affInfoArray);
            }
            ((Map) this.interstitialConfigs).put(MsAdType.INTERSTITIAL + "_" + AdEventStrings.PLACEMENT_INTERSTITIAL,
                    mItemConfig);
        } catch (Throwable e) {
            AdsLog.logDebugWithThrowable("插屏广告配置解析时发现异常", e);
        }
    }

    /**
     * Returns the value it stores so the call can be used inline.
     */
    static long setConfigLoadTime(long time) {
        configLoadTime = time;
        return time;
    }

    /**
     * Reads the retry count and per-retry delays; the delay array has exactly maxRetry slots, and
     * getInt throws when the JSON array is shorter, which sends applyConfig to its catch.
     */
    private void parseTimeoutConfig(AdSettings adSettings, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(AdEventStrings.CONFIG_KEY_RETRY)) {
            JSONObject retryObject = jsonObject.optJSONObject(AdEventStrings.CONFIG_KEY_RETRY);
            if (retryObject != null) {
                // A missing count reads as 0, giving an empty delay array.
                int maxRetry = retryObject.optInt(AdEventStrings.CONFIG_KEY_RETRY_COUNT);
                adSettings.setMaxRetry(maxRetry);
                // 设置每次重试的延迟，最少15秒
                if (retryObject.has(AdEventStrings.CONFIG_KEY_RETRY_DELAYS)) {
                    JSONArray retryDelay = retryObject.optJSONArray(AdEventStrings.CONFIG_KEY_RETRY_DELAYS);
                    if (retryDelay != null) {
                        long[] delay = new long[maxRetry];
                        for (int i = 0; i < maxRetry; i++) {
                            // Delays under 15 seconds are raised to 15; for example, [5, 30]
                            // becomes 15000 and 30000 ms.
                            if (retryDelay.getInt(i) < 15) {
                                delay[i] = 1000L * 15;
                            } else {
                                delay[i] = retryDelay.getInt(i) * 1000L;
                            }
                        }
                        adSettings.setRetryDelays(delay);
                    }
                }
            }
        }
    }

    /**
     * Builds the banner item the same way as the interstitial one, but banner entries are not
     * added to allAffInfos.
     */
    private void parseBannerConfig(MsAdType type, JSONObject ad, List<String> mTableList) {
        try {
            ConfigItem mItemConfig = new BannerConfig();
            ArrayList<MsAffInfo> affInfoArray = null;
            JSONArray bid = ad.optJSONArray(AdEventStrings.CONFIG_KEY_AFF_LIST);
            mItemConfig.setUpPlacement("bannerAds");
            if (bid != null && bid.length() != 0) {
                affInfoArray = new ArrayList<MsAffInfo>(bid.length());
                JSONObject jObj = null;
                String affName = null;
                String affKey = null;
                String bal = null;
                for (int i = 0; i < bid.length(); i++) {
                    jObj = (JSONObject) bid.get(i);
                    affName = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_NAME);
                    affKey = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_KEY);
                    bal = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_PARAMS);

                    if (mTableList != null && !mTableList.contains(affName)) {
                        mTableList.add(affName);
                    }


                    MsAffInfo affInfo = new MsAffInfo(type);
                    // ironsource 的 key 追加序号后缀
                    if(affName.equals("ironsource")){
                        // Banner keys get 1 and then the index: "k" at index 2 becomes "k12".
                        affKey=affKey+1+i;
                    }
                    affInfo.mAffName = affName;
                    affInfo.mAffKey = affKey;
                    affInfo.mAffJson = jObj.toString();
                    affInfo.mAffParams = bal;
                    affInfoArray.add(affInfo);
                }
                mItemConfig.setAffInfos(affInfoArray);
            }
            ((Map) this.bannerConfigs).put(MsAdType.BANNER + "_" + AdEventStrings.PLACEMENT_BANNER,
                    mItemConfig);
            // 通知等待 Banner 配置的监听器
            if (!bannerReadyListeners.isEmpty()) {
                // Copied and cleared before calling out, so each waiting listener fires once, and
                // one that re-registers inside onBannerReady waits for the next banner parse.
                ArrayList<BannerReadyListener> callbacks = new ArrayList<>(bannerReadyListeners);
                bannerReadyListeners.clear();
                for (BannerReadyListener callback : callbacks) {
                    callback.onBannerReady();
                }
            }
        } catch (Throwable e) {
            AdsLog.logDebugWithThrowable("banner广告配置解析时发现异常", e);
        }

    }

    /**
     * Reward entries keep their keys unchanged and are appended to allAffInfos first, since
     * applyConfig parses this section before interstitials.
     */
    private void parseRewardVideoConfig(JSONObject ad, List<String> mTableList) {
        try {
            ConfigItem mItemConfig = new RewardVideoConfig();
            ArrayList<MsAffInfo> affInfoArray = null;
            JSONArray bid = ad.optJSONArray(AdEventStrings.CONFIG_KEY_AFF_LIST);
            mItemConfig.setUpPlacement(AdEventStrings.PLACEMENT_REWARD_VIDEO);
            if (bid != null && bid.length() != 0) {
                affInfoArray = new ArrayList<MsAffInfo>();

                String bal = null;
                JSONObject jObj = null;
                String affName = null;
                String affKey = null;
                for (int i = 0; i < bid.length(); i++) {
                    jObj = (JSONObject) bid.get(i);
                    affName = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_NAME);
                    affKey = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_KEY);
                    bal = jObj.optString(AdEventStrings.CONFIG_KEY_AFF_PARAMS);
                    if (mTableList != null && !mTableList.contains(affName)) {
                        mTableList.add(affName);
                    }


                    MsAffInfo affInfo = new MsAffInfo(MsAdType.REWARDVIDEO);

                    affInfo.mAffName = affName;
                    affInfo.mAffKey = affKey;
                    affInfo.mAffJson = jObj.toString();
                    affInfo.mAffParams = bal;
                    affInfoArray.add(affInfo);
                }
                mItemConfig.setAffInfos(affInfoArray);
                allAffInfos.addAll(affInfoArray);
            }
            ((Map) this.rewardVideoConfigs).put(MsAdType.REWARDVIDEO + "_" + AdEventStrings.PLACEMENT_REWARD_VIDEO,
                    mItemConfig);
        } catch (
                Throwable e) {
            AdsLog.logDebugWithThrowable("视频广告配置解析时发现异常", e);
        }
    }


    /**
     * 安排重试
     */
    private void scheduleRetry() {
        if (retryCount >= MAX_RETRY_COUNT) return;
        pendingRetryTask = new NamedRunnable("retryLoadConfig") {
            @Override
            public void run() {
                showLog();
                // Cleared first so a requestConfig started from here has no posted task to cancel.
                pendingRetryTask = null;// 清除引用
                if (NetworkUtils.isNetworkAvailable(MsSDK.getContext())) {
                    // Incremented before requesting, so the start event for the first retry
                    // reports 1.
                    retryCount++;
                    if (retryCount > MAX_RETRY_COUNT) return;
                    requestConfig();
                    // Grown after the request is issued, giving waits of 1, 4 and 10 seconds
                    // across the three retries.
                    retryDelay = retryDelay * 2 + 2;
                } else {
                    // Offline at retry time: the retry count is not consumed, and the network
                    // receiver repeats the request once connectivity returns.
                    waitingForNetwork = true;
                    registerNetworkReceiver();
                }
            }
        };
        // retryDelay is in seconds; the post takes milliseconds.
        ThreadUtils.postBackgroundDelayed(pendingRetryTask, retryDelay * 1000L);
    }

    private void registerNetworkReceiver() {
        // Only one receiver is ever built, however many offline requests occur.
        if (networkReceiver != null) return;

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

                    // 更新网络状态
                    NetworkUtils.isNetworkAvailable(MsSDK.getContext());
                    // The re-request is handed to the cached pool rather than run inside
                    // onReceive.
                    if (waitingForNetwork && NetworkUtils.isNetworkAvailable(MsSDK.getContext())) {
                        ThreadUtils.executeOnCachedPool(new NamedRunnable("requestConfigOnNetwork") {
                            @Override
                            public void run() {
                                showLog();
                                try {
                                    requestConfig();
                                } catch (Throwable e) {
                                }
                            }
                        });
                    }
                    ArrayList<NetworkChangeListener> listeners = null;
                    // Listeners are snapshotted under the lock and notified outside it, so a
                    // listener can add or remove itself during the callback.
                    synchronized (networkListeners) {
                        if (!networkListeners.isEmpty()) {
                            listeners = new ArrayList<>(networkListeners);
                        }
                    }
                    if (listeners == null || listeners.isEmpty()) {
                        return;
                    }
                    boolean isConnected = NetworkUtils.isNetworkAvailable(MsSDK.getContext());
                    String networkType = DeviceUtils.getNetworkType(MsSDK.getContext());
                    // Wi-Fi is inferred by comparing DeviceUtils' network type string with the
                    // Wi-Fi constant.
                    boolean isWifi = AdEventStrings.NETWORK_TYPE_WIFI.equals(networkType);
                    for (NetworkChangeListener listener : listeners) {
                        listener.onNetworkChanged(isConnected, isWifi);
                    }
                }
            }
        };
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the application context, so the receiver is not tied to an Activity's
            // lifetime.
            MsSDK.getContext().getApplicationContext().registerReceiver(networkReceiver, filter);
        } catch (Throwable e) {
            // 忽略注册失败
        }
    }

    public int getAdFlags() {
        return adFlags;
    }

    /**
     * The placement must be the full map key built in parseBannerConfig; an unknown key or a
     * missing banner section gives null.
     */
    public BannerConfig getBannerConfig(String bannerPlacement) {
        return bannerConfigs.get(bannerPlacement);
    }

    /**
     * 获取激励视频和插屏的所有广告配置信息集合
     */
    public ArrayList<MsAffInfo> getAllAffInfos() {
        // Returns the field itself, which later parses keep appending to.
        return allAffInfos;
    }

    public InterstitialConfig getInterstitialConfig(String interstitialPlacement) {
        return interstitialConfigs.get(interstitialPlacement);
    }

    /**
     * Returns the current map; a later applyConfig replaces it, so a held reference will not see
     * new entries.
     */
    public Map<String, InterstitialConfig> getInterstitialConfigs() {
        return interstitialConfigs;
    }

    public RewardVideoConfig getRewardVideoConfig(String videoPlacement) {
        return rewardVideoConfigs.get(videoPlacement);
    }

    /**
     * 初始化方法 - 启动配置加载
     */
    public void initialize() {

        // Set synchronously, before the request is queued, so the state changes even if the
        // background task never succeeds.
        configState = STATE_INITIALIZING;
        reportInit();

        ThreadUtils.executeOnCachedPool(new NamedRunnable("initConfig") {
            @Override
            public void run() {
                showLog();
                try {
                    // 设置配置加载时间
                    setConfigLoadTime(System.currentTimeMillis());
                    // 请求配置
                    requestConfig();


                } catch (Throwable e) {
                }
            }
        });


    }

    /**
     * Both checks test a single bit, so each is independent of the other.
     */
    public boolean isInterstitialAllowed() {
        return (adFlags & FLAG_INTERSTITIAL_ALLOWED) > 0;
    }

    public boolean isBannerAllowed() {
        return (adFlags & FLAG_BANNER_ALLOWED) > 0;
    }

    public boolean isConfigLoaded() {
        return configState == STATE_READY;
    }

    /**
     * 判断配置超时是否开启
     */
    public boolean isConfigTimeoutEnabled() {
        return configTimeoutEnabled;
    }

    /**
     * 应用网络状态
     *
     * @param isConnected 当前网络有无
     */
    public void applyNetworkState(boolean isConnected) {
        // Bits are only ever added here, so one connected call and one disconnected call leave
        // both set (0x03) until resetAdFlags.
        if (isConnected) {
            // The LoadManager tag is cleared only when connected.
            LoadManager.getInstance().setTag(null);
        }
        int flag = isConnected ? FLAG_BANNER_ALLOWED : FLAG_INTERSTITIAL_ALLOWED;// 更新广告标志
        if ((adFlags & flag) == 0) {
            adFlags |= flag;
        }


        // 通知监听器
        if (stateListener != null) {
            stateListener.onStateChanged(isConnected);
        }
        // The LoadManager timer runs only while connected.
        LoadManager.getInstance().setTimerActive(isConnected);

    }

    public void release() {
    }

    /**
     * 移除网络变化监听器
     *
     * @param listener 网络变化监听器
     */
    public void removeNetworkListener(NetworkChangeListener listener) {
        synchronized (networkListeners) {
            networkListeners.remove(listener);
        }
    }

    public void resetAdFlags() {
        adFlags = 0;
    }

    /**
     * 设置状态监听器
     *
     * @param listener 状态监听器
     */
    public void setStateListener(ConnectionStateListener listener) {
        // Holds a single listener; a new one replaces the previous one.
        this.stateListener = listener;
    }

    private void applyConfigTimeout(long timeout) {
        // Zero or negative values turn the flag off.
        configTimeoutEnabled = timeout > 0;// 设置超时标志
    }

    public interface ConnectionStateListener {
        void onStateChanged(boolean connected);
    }

    public void addBannerReadyListener(BannerReadyListener listener) {
        // Unlike network listeners, this add is not synchronized; a listener waits until the next
        // parse of a banner section.
        bannerReadyListeners.add(listener);

    }

    /**
     * 添加网络变化监听器
     *
     * @param listener 网络变化监听器
     */
    public void addNetworkListener(NetworkChangeListener listener) {
        synchronized (networkListeners) {
            // Duplicates are ignored, so a listener is notified once per connectivity change.
            if (!networkListeners.contains(listener)) {
                networkListeners.add(listener);
            }
        }
    }
}

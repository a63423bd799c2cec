/*
 * Keeps a process-wide registry of ad adapters keyed by each affiliate's primary key and moves
 * them through the created, loading and loaded stages. putAdToLoad registers the caller's
 * listener, then does one of four things: serves an already loaded adapter, joins or expires a
 * running load, reuses a cached adapter, or creates one through AdapterFactory and starts its load
 * with an AdLoadCallback. The callback and its tasks move entries from loadingAds to loadedAds and
 * notify the listeners stored for the key. Once started through setTimerActive, a background
 * checker polls loadingAds every ten seconds to promote valid adapters and report timeouts.
 */
package com.ms.sdk.managerad.load;

import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.ConfigItem;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.base.string.WebViewStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.ThreadUtils;
import com.peldetro.common.NamedRunnable;
import app.ads.factory.AdapterFactory;
import log.AdsLog;
import debug.AdEventLog;
import debug.DebugFlags;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoadManager {

    private String tag;
    private static volatile LoadManager instance;
    /**
     * True while timeoutChecker is queued or running. startTimeoutTimer reads it to avoid
     * scheduling twice, and the checker clears it once loadingAds is empty.
     */
    private boolean timerActive;
    /**
     * Error message given to the listener when AdapterFactory yields no adapter for the affiliate
     * name.
     */
    public static final String ADAPTER_FACTORY_NULL_KEY = "adapter_factory_return_null";

    /**
     * 已加载并缓存成功的广告
     */
    private final Map<String, MsBaseAdapter> loadedAds = new ConcurrentHashMap<>();

    /**
     * 加载中的广告
     */
    final Map<String, LoadEntry> loadingAds = new ConcurrentHashMap<>();

    /**
     * 已创建的 adapter 缓存
     */
    final Map<String, MsBaseAdapter> cachedAds = new ConcurrentHashMap<>();

    /**
     * Latest MsAffInfo seen for each key. putAdToLoad overwrites it on every call, and all
     * listener callbacks pass this stored value.
     */
    final Map<String, MsAffInfo> affInfos = new ConcurrentHashMap<>();

    /**
     * 记录加载失败的Token
     */
    final Map<String, String> failedTokens = new ConcurrentHashMap<>();


    /**
     * 某个key的加载监听器列表
     */
    final Map<String, CopyOnWriteArrayList<AdLoadListener<MsAffInfo>>> listenersByKey = new ConcurrentHashMap<>();

    /**
     * Runs on the background handler and rescans loadingAds under its lock. Entries without an
     * adapter are dropped with an error. Adapters that are already loaded or now valid are
     * promoted. Loads older than two minutes get AD_LOAD_TIME_OUT. The checker reschedules itself
     * every ten seconds until loadingAds is empty, then clears timerActive.
     */
    private NamedRunnable timeoutChecker = new NamedRunnable("loadmanager runwrapper") {
        @Override
        public void run() {
            showLog();
            synchronized (loadingAds) {
                if (loadingAds.size() == 0) {
                    timerActive = false;
                } else {
//                    loadingAds 不等于 0，遍历
                    List<String> keys = new ArrayList<String>(loadingAds.keySet());
                    // Walks a snapshot of the keys, so entries added during the scan wait for the
                    // next pass.
                    for (String key : keys) {
                        LoadEntry entry = loadingAds.get(key);
                        CopyOnWriteArrayList<AdLoadListener<MsAffInfo>> listeners = listenersByKey.get(key);
                        if (null == entry || null == entry.adapter) {
//                            从loadingAds 移除
                            loadingAds.remove(key);
                            for (AdLoadListener<MsAffInfo> listener : listeners) {
                                listener.onError(affInfos.get(key), "adapter load failed, null adapter object.");
                            }
                            continue;
                        }

//                        已加载或有效时移除 loadingAds，未在 loadedAds 中则添加并回调
                        if (loadedAds.containsKey(key) || entry.adapter.isValid()) {
                            loadingAds.remove(key);

                            if (!loadedAds.containsKey(key)) {
                                entry.adapter.generateRequestId();
                                entry.adapter.setLoadedTimestamp(System.currentTimeMillis());
                                loadedAds.put(key, entry.adapter);
                                onAdLoaded(entry.config, affInfos.get(key), entry.adapter);
                                for (AdLoadListener<MsAffInfo> listener : listeners) {
                                    listener.onLoaded(affInfos.get(key));
                                }
                                if (DebugFlags.isDebugEnabled()) {
                                    AdEventLog.logAdSuccess(
                                            entry.config.getAdType() == MsAdType.REWARDVIDEO,
                                            entry.config.getUpPlacement(),
                                            affInfos.get(key).mAffJson,
                                            key
                                                    + " loaded during timeout checking"
                                                    + ", loaded size:" + loadedAds.size()
                                                    + ", cache size:" + cachedAds.size(),
                                            " mcacheads ==="+ Arrays.toString(cachedAds.entrySet().toArray()),
                                            "request id is"+entry.adapter.getRequestId()
                                    );
                                }
                            }
                            continue;
                        }

//                        加载超时，回调超时错误
                        long interval = System.currentTimeMillis() - entry.loadTime;
                        // 120000 ms is two minutes after the entry's loadTime. A timed-out entry
                        // is not removed here, so its listeners receive the timeout error again on
                        // every ten-second pass while it stays in loadingAds.
                        if (120000 <= interval) {
                            for (AdLoadListener<MsAffInfo> listener : listeners) {
                                listener.onError(affInfos.get(key), "AD_LOAD_TIME_OUT");
                            }
                        }
                    }

                    // If the scan emptied loadingAds the timer stops; otherwise the checker posts
                    // itself again ten seconds later.
                    if (loadingAds.size() == 0) {
                        timerActive = false;
                    } else {
                        ThreadUtils.postBackgroundDelayed(timeoutChecker, 10000);
                    }
                }
            }
        }
    };

    /**
     * Double-checked lazy singleton. Because instance is volatile, a thread that sees it non-null
     * also sees the fully constructed object.
     */
    public static LoadManager getInstance() {
        if (instance == null) {
            synchronized (LoadManager.class) {
                if (instance == null) {
                    instance = new LoadManager();
                }
            }
        }
        return instance;
    }


    /**
     * 构建上报事件名称
     */
    private String buildTrackName(ConfigItem configItem, String eventName) {
        // Only interstitial and rewarded-video placements produce a name, for example REWARDVIDEO
        // with EVENT_LOAD_FAIL gives "_NEW_RDA_" plus that constant. Any other type, or an
        // exception from the config, yields an empty event name.
        try {
            if (configItem.getAdType() == MsAdType.INTERSTITIAL) {
                return "_NEW_IL_" + eventName;
            }
            if (configItem.getAdType() == MsAdType.REWARDVIDEO) {
                return "_NEW_RDA_" + eventName;
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * 开始加载，加载结果由 AdLoadCallback 处理
     */
    private void startAdapterLoad(MsBaseAdapter adapter, String key, ConfigItem placement, MsAffInfo affInfo) {
        // A fresh AdLoadCallback per load binds the key, config and affiliate info, so the
        // adapter's asynchronous result can be tied back to this key.
        adapter.load(new AdLoadCallback(this, key, placement, affInfo));
    }


    final void logLoadException(
            ConfigItem placement,
            MsAffInfo affInfo,
            Throwable throwable,
            String message
    ) {
        // Nothing is recorded unless debug is enabled. The message is followed directly by the
        // throwable's toString.
        if (DebugFlags.isDebugEnabled()) {
            AdEventLog.logAdFailure(
                    placement.getAdType() == MsAdType.REWARDVIDEO,
                    placement.getUpPlacement(),
                    affInfo.mAffJson,
                    message + throwable,
                    null
            );
        }
    }


    /**
     * 加载开始时打日志
     */
    private void logBeginLoad(ConfigItem placement, MsAffInfo affInfo, MsBaseAdapter adapter) {
        if (!DebugFlags.isDebugEnabled()) {
            return;
        }
        AdEventLog.logAdBegin(
                placement.getAdType() == MsAdType.REWARDVIDEO,
                placement.getUpPlacement(),
                affInfo.mAffJson,
                "begin to load ad"
                        + ", the mLoadingAds is:" + Arrays.toString(loadingAds.entrySet().toArray())
                        + ", mLoadedAds is:" + Arrays.toString(loadedAds.entrySet().toArray())
                        + ", mCachedAds is:" + Arrays.toString(cachedAds.entrySet().toArray()),
                adapter.getRequestId()
        );
    }


    /**
     * 加载成功，进行相关处理
     */
    final synchronized void onAdLoaded(
            ConfigItem placement,
            MsAffInfo affInfo,
            MsBaseAdapter adapter
    ) {
        // Calls are serialized on the manager instance, whether they come from the callback, the
        // timeout checker or putAdToLoad.
        logAndReportLoaded(placement, affInfo, adapter);
    }


    private void logAndReportLoaded(
            ConfigItem placement,
            MsAffInfo affInfo,
            MsBaseAdapter adapter
    ) {
        if (DebugFlags.isDebugEnabled()) {
            AdEventLog.logAdSuccess(
                    placement.getAdType() == MsAdType.REWARDVIDEO,
                    placement.getUpPlacement(),
                    affInfo.mAffJson,
                    "load success"
                            + ", loading size:" + loadingAds.size()
                            + ", loaded size:" + loadedAds.size()
                            + ", cached size:" + cachedAds.size(),
                    "request id " + adapter.getRequestId()
            );
        }
        reportLoadSuccess(placement, affInfo, adapter);
    }


    /**
     * 上报加载请求
     */
    private void reportLoadRequest(ConfigItem placement, MsAffInfo affInfo) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The affiliate JSON is URL-encoded with the shared charset before sending. An
            // encoding error, or any other throwable, drops the event without notice.
            String params1 = URLEncoder.encode(affInfo.mAffJson, WebViewStrings.URL_CHARSET);
            params.put(AdEventStrings.KEY_AFF_JSON, params1);
            params.put(AdEventStrings.KEY_PLACEMENT, placement.getUpPlacement());
            String eventName = buildTrackName(placement, AdEventStrings.EVENT_LOAD_REQUEST);
            AnalyticsEventBuilder
                    .create()
                    .setEventName(eventName)
                    .addHashMapParams(params)
                    .flush();
        } catch (Throwable e) {
        }
    }


    /**
     * 上报加载失败
     */
    final void reportLoadFailure(
            String adToken,
            MsAffInfo affInfo,
            ConfigItem placement
    ) {
        // Sends the same encoded JSON and placement as the request event, under the load-fail
        // event name.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(
                    AdEventStrings.KEY_AFF_JSON,
                    URLEncoder.encode(affInfo.mAffJson, WebViewStrings.URL_CHARSET)
            );
            params.put(
                    AdEventStrings.KEY_PLACEMENT,
                    placement.getUpPlacement()
            );

            AnalyticsEventBuilder
                    .create()
                    .setEventName(buildTrackName(placement, AdEventStrings.EVENT_LOAD_FAIL))
                    .addHashMapParams(params)
                    .flush();
        } catch (Throwable e) {
        }
    }


    /**
     * 上报加载成功
     */
    private void reportLoadSuccess(
            ConfigItem placement,
            MsAffInfo affInfo,
            MsBaseAdapter adapter
    ) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(
                    AdEventStrings.KEY_AFF_JSON,
                    URLEncoder.encode(affInfo.mAffJson, WebViewStrings.URL_CHARSET)
            );
            params.put(
                    AdEventStrings.KEY_PLACEMENT,
                    placement.getUpPlacement()
            );

            params.put(
                    AdEventStrings.KEY_REQUEST_ID,
                    adapter.getRequestId()
            );

            // Only rewarded-video successes carry the adapter's load cost, sent as a decimal
            // string.
            if (placement.getAdType() == MsAdType.REWARDVIDEO) {
                long costTimestamp = adapter.getLoadCostTimestamp();
                params.put(AdEventStrings.KEY_LOAD_COST, "" + costTimestamp);
            }
            AnalyticsEventBuilder
                    .create()
                    .setEventName(buildTrackName(placement, AdEventStrings.EVENT_LOAD_SUCCESS))
                    .addHashMapParams(params)
                    .flush();

        } catch (Throwable e) {
        }

    }


    /**
     * 监听器逻辑，当同一个广告 key 被重复调用 putAdToLoad 时，用于合并和管理多个 AdLoadListener 监听器。
     */
    private void addListener(String key, AdLoadListener<MsAffInfo> listener) {
        // The lock keeps two callers for the same key from each building a new list and
        // overwriting the other's. A listener already present, compared by equals, is not added
        // again, so repeated putAdToLoad calls with the same listener notify it once per callback.
        synchronized (listenersByKey) {
            CopyOnWriteArrayList<AdLoadListener<MsAffInfo>> listeners = listenersByKey.get(key);
            if (listeners == null || listeners.isEmpty()) {
                listeners = new CopyOnWriteArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // The list is stored back every time so that a newly created one replaces a missing or
            // empty entry.
            listenersByKey.put(key, listeners);
        }
    }


    /**
     * 从 loadingads 移除，并添加到 loadedads
     */
    final void moveToLoaded(String adToken, MsBaseAdapter adapter) {
        //生成请求 id
        adapter.generateRequestId();
        //记录加载完成的时间戳
        adapter.setLoadedTimestamp(System.currentTimeMillis());
        // The adapter is put into loadedAds before it is removed from loadingAds, so a concurrent
        // reader never finds the key in neither map.
        loadedAds.put(adToken, adapter);
        loadingAds.remove(adToken);
    }

    /**
     * 将该 key 的广告从已加载列表中移除（不销毁）
     *
     * @param key 广告的key
     * @return true 为存在并已移除，false 为不存在
     */
    private boolean releaseLoadedAd(String key) {
        synchronized (loadedAds) {
            if (!loadedAds.containsKey(key)) {
                return false;
            }
            MsBaseAdapter baseAd = loadedAds.get(key);

            // A showing adapter is only logged. It is removed from loadedAds either way, is never
            // destroyed here and stays in cachedAds.
            if (baseAd != null && baseAd.isShown()) {
                AdsLog.logDebugInfo(key + " is showing,do not destroy");
            }
            loadedAds.remove(key);
        }
        return true;
    }

    /**
     * 启动定时检测
     */
    private void startTimeoutTimer() {
        // timerActive blocks a second schedule, and removing pending callbacks first leaves at
        // most one queued checker.
        if (timerActive) {
//             还在 timer 中
            return;
        }
        timerActive = true;
        ThreadUtils.removeBackgroundCallbacks(timeoutChecker);
        ThreadUtils.postBackgroundDelayed(timeoutChecker, 10000);
    }

    public void setTimerActive(boolean actived) {
        if (actived) {
            startTimeoutTimer();
        } else {
            // Stopping is skipped while the checker is mid-run, because that run will either
            // reschedule itself or clear timerActive.
            if (timerActive) {
                if (!timeoutChecker.isRunnig()) {
                    ThreadUtils.removeBackgroundCallbacks(timeoutChecker);
                    timerActive = false;
                }
            }
        }
    }


    private boolean tryUseLoadedAd(
            String key, MsAffInfo affInfo,
            AdLoadListener<MsAffInfo> listener
    ) {
        synchronized (loadedAds) {
//            loadedAds 中存在有效对象时回调 listener onLoaded 并返回 true，否则移除
            if (loadedAds.containsKey(key)) {
                MsBaseAdapter baseAd = loadedAds.get(key);
                // A valid loaded adapter is reused without reloading. An invalid one is removed
                // from loadedAds, but it is destroyed and dropped from cachedAds only when it is
                // not being shown.
                if (baseAd != null && baseAd.isValid()) {
                    listener.onLoaded(affInfo);
                    return true;
                }

                if (baseAd != null && !baseAd.isShown()) {
                    baseAd.destroy();
                    cachedAds.remove(key);
                }
                loadedAds.remove(key);
            }
            return false;
        }
    }


    /**
     * A valid adapter that is still loading is promoted to loaded right away; one that is still
     * loading and not stale is left to finish.
     */
    private boolean tryUseLoadingAd(
            ConfigItem placement, String key,
            MsAffInfo affInfo, AdLoadListener<MsAffInfo> listener
    ) {
        synchronized (loadingAds) {
            if (loadingAds.containsKey(key)) {
                LoadEntry entry = loadingAds.get(key);
                if (entry != null && entry.adapter != null && entry.adapter.isValid()) {
                    moveToLoaded(key, entry.adapter);
                    onAdLoaded(placement, affInfo, entry.adapter);
                    listener.onLoaded(affInfo);
                    return true;
                }

                // A load that began more than 300000 ms (five minutes) ago is abandoned: its entry
                // is removed and its adapter is destroyed and uncached. For example, an entry
                // started 400000 ms ago is removed, the method returns false, and putAdToLoad
                // starts a new load. A loadTime of 0 never expires here.
                if (entry != null && entry.loadTime > 0) {
                    long interval = System.currentTimeMillis() - entry.loadTime;
                    if (300000 < interval) {
                        loadingAds.remove(key);
                        if (entry.adapter != null) {
                            entry.adapter.destroy();
                            cachedAds.remove(key);
                        }
                    }
                }
                // A load still running goes on; addListener has already joined the caller to it.
                return loadingAds.containsKey(key);
            }
            return false;
        }
    }

    /**
     * Reuses the key's existing LoadEntry in place when there is one. Its loadTime restarts, so
     * both the two-minute timeout and the five-minute expiry count from this load.
     */
    private LoadEntry obtainEntry(ConfigItem placement, String key, MsBaseAdapter adapter) {
        LoadEntry entry = loadingAds.get(key);
        if (null == entry) {
            entry = new LoadEntry();
        }
        entry.adapter = adapter;
        entry.config = placement;
        entry.loadTime = System.currentTimeMillis();
        return entry;
    }

    /**
     * 把对象放进广告缓存
     *
     * @param configItem     位置信息
     * @param affInfo    需要调用的广告参数
     */

    public void putAdToLoad(
            ConfigItem configItem,
            MsAffInfo affInfo,
            AdLoadListener<MsAffInfo> listener
    ) {
        try {
            // 生成唯一key
            String key = affInfo.getPrimaryKey();
            // The listener is registered before any branch, so callbacks from a load already in
            // progress also reach it.
            addListener(key, listener);
            affInfos.put(key, affInfo);

            if (tryUseLoadedAd(key, affInfo, listener)) {
                AdsLog.logDebugInfo("key : " + key + " is in loadedads ,return ");
                return;
            }

            if (tryUseLoadingAd(configItem, key, affInfo, listener)) {
                AdsLog.logDebugInfo("key : " + key + " is in loading ,return ");
                return;
            }

            MsBaseAdapter baseAd = null;
            synchronized (cachedAds) {
                // A cached adapter that is not yet valid stays in baseAd and is loaded again
                // below, instead of a new adapter being created.
                if (cachedAds.containsKey(key)) {
                    baseAd = cachedAds.get(key);
                }

                //如果已经在缓存中，且广告有效，移动到加载成功缓存中，回调给用户
                if (null != baseAd && baseAd.isValid()) {
                    moveToLoaded(key, baseAd);
                    AdsLog.logReleaseMessage("LoadManager" + " " + " mCacheAds affInfo" + affInfo.mAffKey);
                    onAdLoaded(configItem, affInfo, baseAd);
                    // 成功回调
                    listener.onLoaded(affInfo);

                    AdsLog.logDebugInfo("mCacheAds judge   " + key + " is valid, mLoadedAds size:" + loadedAds.size()
                            + ", mCachedAds size:" + cachedAds.size() + "requestId :"+baseAd.getRequestId() );
                    return;
                }
            }

            // 创建Adapter并缓存
            if (null == baseAd) {
                // AdapterFactory picks the factory by ad type and the adapter by affiliate name. A
                // null result ends the request with ADAPTER_FACTORY_NULL_KEY, leaving only the
                // listener and affInfo recorded.
                baseAd = AdapterFactory.create(configItem.getAdType()).createAdapter(affInfo.mAffName);
                if (baseAd == null) {
                    AdsLog.logReleaseWithThrowable("LoadManager" + " MsAdapterFactory return null with: " + affInfo.mAffName, null);
                    listener.onError(affInfo, ADAPTER_FACTORY_NULL_KEY);
                    AdsLog.logDebugMessage(ADAPTER_FACTORY_NULL_KEY);
                    return;
                }
                cachedAds.put(key, baseAd);
            }

            baseAd.setAffInfo(affInfo);

            // 存入加载中缓存 并启动加载
            LoadEntry entry = obtainEntry(configItem, key, baseAd);
            // cachedAds and loadingAds are filled before load() is called, because AdLoadCallback
            // looks the token up there when the result arrives.
            loadingAds.put(key, entry);

            reportLoadRequest(configItem, affInfo);

            startAdapterLoad(baseAd, key, configItem, affInfo);

            logBeginLoad(configItem, affInfo, baseAd);

        } catch (Throwable throwable) {
            // Any throwable is only logged in debug builds, and the listener is not told.
            logLoadException(configItem, affInfo, throwable, "putAdToLoad() has an exception:");
        }
    }


    public void removeInvalidAd(String key) {
        MsBaseAdapter baseAd = loadedAds.get(key);
        // Drops the key when its adapter is missing or no longer valid. The adapter stays in
        // cachedAds and is not destroyed.
        if (baseAd == null || !baseAd.isValid()) {
            loadedAds.remove(key);
        }
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * A null or empty argument never matches, even when the stored tag is itself empty.
     */
    public boolean isCurrentTag(String tage) {
        if (tage == null || tage.isEmpty()) {
            return false;
        }
        if (this.tag != null && this.tag.equals(tage)) {
            return true;
        }
        return false;
    }

    /**
     * One running load: the adapter, the time it started, and the config used when the timeout
     * checker promotes it.
     */
    private class LoadEntry {
        MsBaseAdapter adapter;
        long loadTime;
        ConfigItem config;
    }

    public MsBaseAdapter getLoadedAd(String bidKey) {
        return loadedAds.get(bidKey);
    }

    /**
     * Returns the live map itself, so changes made by callers alter the manager's state.
     */
    public Map<String, MsBaseAdapter> getLoadedAds() {
        return loadedAds;
    }


    /**
     * On success the adapter decides its next step through loadByBiddingComplete. On failure only
     * the loading entry is dropped: the adapter stays cached and listeners are not notified.
     */
    public void notifyBiddingComplete(String adToken, boolean success) {
        MsBaseAdapter adapter = cachedAds.get(adToken);
        if (adapter != null) {
            adapter.loadByBiddingComplete(success);
        }

        if (!success) {
            loadingAds.remove(adToken);
        }
    }
}

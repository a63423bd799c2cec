/*
 * Banner placement base: finds the BannerConfig keyed by ad type and placement, then about 2 s
 * later loads every configured network adapter from a background task. BannerLoadCallback reports
 * each result back, through showAdapter on success or scheduleRetry on failure, with retry counts
 * kept per list index. The loaded adapter with the lowest index wins the RelativeLayout container,
 * and higher-index results are discarded. When offline it registers as a NetworkChangeListener and
 * restarts loading once connectivity returns. destroy tears down the views on the main thread and
 * cancels the pending load task and the network registration.
 */
package com.ms.sdk.wrapper.banner;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ms.sdk.MsSDK;
import com.ms.sdk.adapter.banner.BannerAdapter;
import com.ms.sdk.adapter.banner.MsBannerListener;
import com.ms.sdk.adapter.banner.MsBannerLoadCallback;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.AdConfigManager;
import com.ms.sdk.managerad.config.BannerConfig;
import com.ms.sdk.managerad.config.NetworkChangeListener;
import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.NamedTask;
import com.peldetro.common.base.string.WebViewStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.ThreadUtils;

import display.DisplayUtils;
import app.banner.BannerAdapterFactory;
import log.AdsLog;
import com.peldetro.common.base.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

abstract class MsBannerAd implements NetworkChangeListener {
    /**
     * Held weakly, so mContext.get() can return null once the activity is collected.
     */
    private WeakReference<Context> mContext;
    String mPlacement;
    /**
     * Container handed out by getBannerView; set to null by destroy, after which showAdapter drops
     * every result.
     */
    private RelativeLayout mParentView;
    private BannerAdapter mBannerAdapter;
    private BannerConfig mConfig;
    private boolean isHiden, isAddNetworkListener, isWaitNetworkAvailable;
    private boolean isDestroied;
    //取请求banner中优先级最高个的展示结果
    private int mIndex = 99;
    /**
     * Retry attempts per adapter index; onLoaded resets an entry to 0.
     */
    SparseIntArray mRetryMap = new SparseIntArray(5);
    private BannerAdListener mMsBannerAdListener;
    String impressData = "";

    enum BannerActionEnum {SHOW, SHOWOK, CLICK}

    protected abstract MsAdType getAdType();

    protected MsBannerAd(Activity activity, String placement) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        } else {
            mContext = new WeakReference<Context>(activity);
        }
        mPlacement = placement;
        loadConfig();
    }

    protected MsBannerAd(Context activity, String placement) {
        if (activity == null) {
            throw new IllegalArgumentException("context is null");
        }
        // A non-Activity context is swapped for the SDK-wide context from MsSDK.getContext().
        if (!(activity instanceof Activity)) {
            activity = MsSDK.getContext();
        }
        mContext = new WeakReference<Context>(activity);
        mPlacement = placement;
        loadConfig();
    }

    // Shows the adapter only when it outranks the one currently displayed
    final void showAdapter(int priority, BannerAdapter adapter) {
        try {
            if (null == mParentView)
                return;
            if (isDestroied)
                return;
            // Equal or worse priority is ignored. The adapter is destroyed unless it is the one
            // already displayed, for example when the shown adapter reports another load.
            if (priority >= mIndex) {
                if (adapter != mBannerAdapter) {
                    adapter.destroy();
                }
                return;
            }

            // Old views and the old adapter are cleared before the new one is adopted, so only one
            // ad view is ever attached.
            mParentView.removeAllViews();
            if (mBannerAdapter != null) {
                mBannerAdapter.destroy();
            }
            mIndex = priority;
            mBannerAdapter = adapter;
            // Width wraps the ad view; height is 50 dp converted to pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(mContext.get(), 50));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mParentView.addView(adapter.getAdView(), layoutParams);
            // Visibility, the listener and the show events wait 3 s and are skipped if the banner
            // was destroyed meanwhile.
            ThreadUtils.postDelayed(new NamedTask("addAdView") {
                @Override
                public void run() {
                    showLog();
                    if (isDestroied)
                        return;
                    onBannerShown();
                }
            }, 3000);
        } catch (Throwable e) {
        }
    }

    private void loadConfig() {
        try {
            // A null placement falls back to AdEventStrings.BANNER_PLACEMENT before it is used in
            // the config key.
            if (null == mPlacement) {
                mPlacement = AdEventStrings.BANNER_PLACEMENT;
            }
            mConfig = AdConfigManager.getInstance()
                    .getBannerConfig(getAdType() + "_" + mPlacement);
            // With no config, neither the container nor the load task is created here;
            // getBannerView later hides its container.
            if (null == mConfig) {
                AdsLog.logDebugInfo("没有配置banner广告 ");
                return;
            }
            if (null == mParentView) {
                mParentView = new RelativeLayout(mContext.get());
            }

            // Avoids posting the load task while it is already running.
            if (!mRunnable.isRunnig()) {
                ThreadUtils.postBackgroundDelayed(mRunnable, 2000);
            }
        } catch (Throwable e) {
            AdsLog.logError(
                    "横幅广告位" + mPlacement + "初始化发生错误，请稍后重试" + e.getMessage());
        }
    }

    private NamedTask mRunnable = new NamedTask("loadBannerList") {
        @Override
        public void run() {
            showLog();
            try {
                loadBannerList();
            } catch (Throwable e) {
            }
        }
    };

    private void loadAdapter(final int index, final BannerAdapter adapter) {
        // Adapters already valid or already loading are left alone, so repeated list loads or
        // retries do not start duplicate requests.
        if (adapter.isValid())
            return;
        if (adapter.isLoading())
            return;
        final MsBannerLoadCallback newCallback = new BannerLoadCallback(this, adapter, index);
        ThreadUtils.runOnMainThread(new NamedTask("loadBanner") {
            @Override
            public void run() {
                try {
                    // load runs on the main thread; if it throws, the adapter is marked errored
                    // and the failure goes through onError, so it is retried like any other
                    // failure.
                    adapter.load(newCallback);
                } catch (Throwable t) {
                    adapter.errorLoading();
                    newCallback.onError(t.getMessage());
                }

            }
        });
    }

    private void loadBannerList() {
        // When offline, the load waits. The network listener is registered once, guarded by
        // isAddNetworkListener, and onNetworkChanged reposts this task.
        if (!NetworkUtils.isNetworkAvailable(MsSDK.getContext())) {
            // wait for connectivity before loading
            isWaitNetworkAvailable = true;
            if (!isAddNetworkListener) {
                isAddNetworkListener = true;
                AdConfigManager.getInstance().addNetworkListener(this);
            }
            return;
        }
        // mConfig is set here, because mRunnable is first posted only after loadConfig found a
        // config.
        ArrayList<MsAffInfo> listInfos = mConfig.getAffInfos();
        for (int i = 0; i < listInfos.size(); i++) {
            MsAffInfo affInfo = listInfos.get(i);
            final BannerAdapter adapter = BannerAdapterFactory.createAdapter(affInfo.mAffName);
            // Skipped entries keep their index i, so priorities follow config order even when some
            // names yield no adapter.
            if (null == adapter) {
                AdsLog.logDebugWithThrowable(
                        "MsBannerFactory return null with: " + affInfo
                                .mAffName, null);
                continue;
            }

            adapter.setAffInfo(affInfo);
            adapter.setBannerType(getAdType());
            // Click handling: the user listener is called on the main thread, while the CLICK
            // event is reported on the callback's thread.
            adapter.setBannerListener(
                    new MsBannerListener() {
                        @Override
                        public void onClicked() {
                            AdsLog.logDebugInfo(
                                    "MsBannerAd: " + mPlacement + " onClicked " + adapter
                                            .getAffInfo().mAffName);
                            ThreadUtils.runOnMainThread(
                                    new NamedTask("banner onClicked") {
                                        @Override
                                        public void run() {
                                            showLog();
                                            if (mMsBannerAdListener != null) {
                                                mMsBannerAdListener.onClicked();
                                            }
                                        }
                                    }
                            );
                            reportEvent(BannerActionEnum.CLICK);
                        }
                    }
            );
            // Each adapter gets its own BannerLoadCallback carrying index i.
            loadAdapter(i, adapter);
        }
    }

    private void reportEvent(BannerActionEnum actionEnum) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The aff JSON, when present, comes from the adapter currently displayed, not from the
            // one that produced the event.
            if (mBannerAdapter != null
                    && mBannerAdapter.getAffInfo() != null
                    && mBannerAdapter.getAffInfo().mAffJson != null) {
                hashMap.put(AdEventStrings.KEY_AFF_JSON,
                        URLEncoder.encode(mBannerAdapter.getAffInfo().mAffJson,
                                WebViewStrings.URL_CHARSET));
            }
            hashMap.put(AdEventStrings.KEY_PLACEMENT, mPlacement);
            hashMap.put(AdEventStrings.KEY_BANNER_PLACEMENT, mPlacement);
            switch (actionEnum) {
                case SHOW:
                    AnalyticsEventBuilder.create().setEventName(AdEventStrings.EVENT_BANNER_SHOW)
                            .addHashMapParams(hashMap).flush();
                    break;
                // Only SHOWOK and CLICK carry the URL-encoded impressData; SHOW does not.
                case SHOWOK:
                    hashMap.put("__s_aff_info", URLEncoder
                            .encode(impressData, WebViewStrings.URL_CHARSET));
                    AnalyticsEventBuilder.create().setEventName(AdEventStrings.EVENT_BANNER_SHOW_OK)
                            .addHashMapParams(hashMap).flush();
                    break;
                case CLICK:
                    hashMap.put("__s_aff_info", URLEncoder
                            .encode(impressData, WebViewStrings.URL_CHARSET));
                    AnalyticsEventBuilder.create().setEventName(AdEventStrings.EVENT_BANNER_CLICK)
                            .addHashMapParams(hashMap).flush();
                    break;
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Gives up once an index has reached maxRetry attempts. The delay is getRetryDelay(count
     * before incrementing) plus the extra time. With maxRetry 3, attempts 0, 1 and 2 are scheduled
     * and the fourth failure stops. A first Facebook "No fill" waits getRetryDelay(0) + 2,700,000
     * ms.
     */
    final void scheduleRetry(final int index, final BannerAdapter adapter, long time) {
        int maxRetry = AdSettings.getInstance().getMaxRetry();
        int retryCount = 0;
        // The indexOfKey check makes an unseen index start at 0 attempts.
        if (mRetryMap.indexOfKey(index) >= 0) {
            retryCount = mRetryMap.get(index);
        }
        if (retryCount >= maxRetry)
            return;
        long delay = AdSettings.getInstance().getRetryDelay(retryCount);
        retryCount++;
        mRetryMap.put(index, retryCount);
        ThreadUtils.postBackgroundDelayed(new NamedTask("retryLoad banner") {
            @Override
            public void run() {
                showLog();
                // The retry goes through loadAdapter, so an adapter that became valid or is
                // loading is not reloaded.
                loadAdapter(index, adapter);
            }
        }, delay + time);
    }

    private void onBannerShown() {
        AdsLog.logDebugInfo(
                "MsBannerAd: " + mPlacement + ", set banner to visible, isHiden:" + isHiden);
        // A hidden banner keeps its visibility unchanged, but the listener and events still fire.
        if (!isHiden) {
            mParentView.setVisibility(View.VISIBLE);
        }

        if (mMsBannerAdListener != null) {
            mMsBannerAdListener.onShown();
        }
        // SHOW is reported before SHOWOK for each display.
        reportEvent(BannerActionEnum.SHOW);
        reportEvent(BannerActionEnum.SHOWOK);
    }

    public void destroy() {
        // Marks the banner hidden and destroyed first, so a delayed onBannerShown or a late
        // showAdapter does nothing.
        setHiden(true);
        isDestroied = true;
        // View teardown is posted to the main thread; the cleanup below runs right away on the
        // caller's thread.
        ThreadUtils.runOnMainThread(new NamedTask("banner destroy") {
            @Override
            public void run() {
                showLog();
                if (mBannerAdapter != null) {
                    mBannerAdapter.destroy();
                    mBannerAdapter = null;
                }

                if (null != mParentView) {
                    mParentView.clearAnimation();
                    mParentView.setVisibility(View.GONE);
                    mParentView.removeAllViews();
                    mParentView = null;
                    AdsLog.logDebugInfo("MsBannerAd destroy() mParentView call removeAllViews() ");
                }
            }
        });

        // Cancels a load task that has not started yet, clears the retry counts and drops the
        // network wait.
        ThreadUtils.removeBackgroundCallbacks(mRunnable);
        mRetryMap.clear();
        isWaitNetworkAvailable = false;
        if (isAddNetworkListener) {
            isAddNetworkListener = false;
            AdConfigManager.getInstance().removeNetworkListener(this);
        }
        AdsLog.logDebugInfo("MsBannerAd destroy() at: " + mPlacement);
    }

    public View getBannerView() {
        // Creates the container if loadConfig has not, so callers always get a view.
        if (null == mParentView) {
            mParentView = new RelativeLayout(mContext.get());
        }
        // Off the main thread the view is returned without touching its visibility.
        if (!ThreadUtils.isOnMainThread()) {
            AdSettings.getVersion();
            return mParentView;
        }
        try {
            // With no config there will never be an ad, so the container is hidden.
            if (null == mConfig) {
                mParentView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
        return mParentView;
    }

    @Override
    public void onNetworkChanged(boolean networkAvailable, boolean wifiAvailable) {
        // Only available-network events act; loss events are ignored and the listener stays
        // registered.
        if (networkAvailable) {
            // A pending offline load is reposted after 300 ms, or a Wi-Fi connection triggers a
            // fresh load even if nothing was waiting.
            if (isWaitNetworkAvailable) {
                isWaitNetworkAvailable = false;
                if (!mRunnable.isRunnig()) {
                    ThreadUtils.removeBackgroundCallbacks(mRunnable);
                    ThreadUtils.postBackgroundDelayed(mRunnable, 300);
                }
            } else if (wifiAvailable) {
                if (!mRunnable.isRunnig()) {
                    ThreadUtils.removeBackgroundCallbacks(mRunnable);
                    ThreadUtils.postBackgroundDelayed(mRunnable, 300);
                }
            }
            // One-shot: after an available-network event the banner unregisters itself, and
            // loadBannerList registers it again if it goes offline.
            isAddNetworkListener = false;
            AdConfigManager.getInstance().removeNetworkListener(this);
        }
    }

    // 手动刷新
    public void reloead() {
        // Only the displayed adapter is reloaded, and nothing happens after destroy.
        if (null != mBannerAdapter && !isDestroied) {
            mBannerAdapter.reload();
        }
    }

    // 设置Banner 广告的监听回调
    public void setBannerAdListener(BannerAdListener listener) {
        // A null value clears the listener; it is read on the main thread when a show or click
        // happens.
        mMsBannerAdListener = listener;
    }

    public void setHiden(boolean hiden) {
        // Affects only later onBannerShown calls; the container's current visibility is left
        // unchanged.
        isHiden = hiden;
    }
}

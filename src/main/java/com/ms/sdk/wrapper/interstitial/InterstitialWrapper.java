/*
 * Runs one interstitial placement from show request to close. show() rejects calls that are too
 * frequent, then showAfterCheck posts a task. That task calls isValidated to keep or pick a ready
 * adapter from the request strategy built from the current config, and playAd attaches a new
 * adapter listener and shows the ad. The adapter listener relays open, click and failure to the
 * app listener, reports ad events and, on close, clears the load tag, destroys, reloads and drops
 * the app listener. mShowingAdapter, mRequest, mConfig, mLogShowOk and mLastShowingILTime are
 * shared by all these steps.
 */
package com.ms.sdk.wrapper.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.adapter.MsBaseAdListener;
import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.AdConfigManager;
import com.ms.sdk.managerad.config.InterstitialConfig;
import com.ms.sdk.managerad.load.LoadManager;
import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.managerad.strategy.RequestStrategyFactory;
import com.ms.sdk.string.AdEventStrings;
import com.ms.sdk.wrapper.MsBaseWrapper;
import com.peldetro.common.AppContextHolder;
import com.peldetro.common.NamedTask;
import com.peldetro.common.base.string.WebViewStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.NetworkUtils;
import com.peldetro.common.base.utils.ThreadUtils;
import log.AdsLog;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * File Description: 插屏广告管理类
 */
public class InterstitialWrapper extends MsBaseWrapper<InterstitialLoadCallback> {
    /**
     * App listener; it is set to null after every close or rejected show, so the app must set it
     * again before each show to get callbacks.
     */
    private InterstitialAdListener mMsInterstitialAdListener;
    /**
     * Held weakly so the wrapper does not keep the activity alive; get() may return null later,
     * and that value is passed on to peekAdapter and getLogAdRevenue.
     */
    private WeakReference<Context> mContext;

    /** 展示失败上报标识，调用展示后置位，展示失败时才回传展示失败事件 */
    private boolean mLogShowOk;

    /** 上次IL展示时间 */
    private long mLastShowingILTime;

    /**
     * 插屏广告type实体，管理一个插屏广告位，负责广告位配置更新，管理当前广告位对应的adapter
     * 广告位维度对广告播放做任务计划，上报信息
     *
     * @param activity    activity
     * @param placementId 插屏广告位Id
     */
    public InterstitialWrapper(Activity activity, String placementId) {
        super();
        // Only the activity is checked; a null placementId is stored as is.
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        mContext = new WeakReference<Context>(activity);
        this.mCpPlacement = placementId;
    }

    /**
     * Refreshed by resetConfig whenever isValidated has no usable cached adapter; a null config
     * makes isValidated return false.
     */
    private InterstitialConfig mConfig;

    /**
     * 创建广告listener回调
     */
    private MsBaseAdListener createAdListener() {
        // playAd installs a fresh instance for each show; most callbacks read
        // mMsInterstitialAdListener when they run.
        return new MsBaseAdListener() {
            @Override
            public void onAdOpened() {
                resetAdPeekTemp();
                AdsLog.logDebugMessage("MsInterstitial onAdOpened: " + mCpPlacement);
                ThreadUtils.post(new NamedTask("onAdOpened", new Runnable() {
                    @Override
                    public void run() {
                        if (mMsInterstitialAdListener != null) {
                            mMsInterstitialAdListener.onOpened();
                        }
                    }
                }));
                ReportAdEvent(AdsEvent.TO_SHOW);
            }

            @Override
            public void onAdOpenFail(final String message) {
                AdsLog.logDebugMessage("MsInterstitial onAdOpenFail: " + mCpPlacement + ", message: " + message);
                showFailReson = message;
                // Sends FAILED_SHOW only if playAd armed mLogShowOk, and disarms it, so repeated
                // open failures report once per show.
                reportShowFailed();
                // Captured before onAdClosed below sets the field to null, otherwise the posted
                // onShowFailed would find no listener.
                final InterstitialAdListener listener = mMsInterstitialAdListener;
                ThreadUtils.post(new NamedTask("onAdOpenFail", new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onShowFailed(message);
                        }
                    }
                }));
                // A failed open also runs the full close path; onClosed is called directly while
                // onShowFailed is posted, so onClosed can reach the app first.
                onAdClosed();
            }

            @Override
            public void onImpression(String impressData) {
                InterstitialWrapper.this.impressData = impressData;
                ReportAdEvent(AdsEvent.DID_SHOW);
                getLogAdRevenue(impressData, mContext.get());
            }

            @Override
            public void onAdClosed() {
                resetAdPeekTemp();
                AdsLog.logDebugMessage("MsInterstitial onAdClosed: " + mCpPlacement);
                // Clears the tag that playAd set to the adapter's primary key.
                LoadManager.getInstance().setTag(null);
                ReportAdEvent(AdsEvent.CLOSE);
                // The shown adapter is destroyed before loadAfterClose starts the next load.
                destroy();
                loadAfterClose();
                // Called on the callback thread, not posted like the other app callbacks, then
                // dropped so a later show needs a new listener.
                if (mMsInterstitialAdListener != null) {
                    mMsInterstitialAdListener.onClosed();
                    mMsInterstitialAdListener = null;
                }
            }

            @Override
            public void onAdClicked() {
                resetAdPeekTemp();
                AdsLog.logDebugMessage("MsInterstitial onAdClicked: " + mCpPlacement);
                ThreadUtils.post(new NamedTask("onAdClicked", new Runnable() {
                    @Override
                    public void run() {
                        if (mMsInterstitialAdListener != null) {
                            mMsInterstitialAdListener.onClicked();
                        }
                    }
                }));
                ReportAdEvent(AdsEvent.CLICK);
            }

            @Override
            public void onAdRewarded() {
                // Interstitials have no reward; only the peek state is reset.
                resetAdPeekTemp();
            }
        };
    }

    /**
     * 上报插屏广告展示结果
     *
     * @param skipLog     为true时不上报
     * @param isSuccessed 是否成功
     * @param reason      原因
     */
    private void reportAdLog(boolean skipLog, boolean isSuccessed, String reason) {
        // Nothing is sent when skipLog is true or ad settings are disabled; any error while
        // building or sending the event is swallowed below.
        if (skipLog || !AdSettings.getInstance().isEnabled()) {
            return;
        }

        try {
            HashMap<String, String> keywords = new HashMap<String, String>();
            keywords.put(AdEventStrings.KEY_PLACEMENT, mCpPlacement);
            keywords.put(AdEventStrings.KEY_RESULT, isSuccessed ? "1" : "0");

            // The encoded aff JSON and the request id are added only for a successful result with
            // a current adapter.
            if (isSuccessed && mShowingAdapter != null) {
                if (mShowingAdapter.getAffInfo() != null && mShowingAdapter.getAffInfo().mAffJson != null) {
                    keywords.put(AdEventStrings.KEY_AFF_JSON, URLEncoder.encode(mShowingAdapter.getAffInfo().mAffJson, WebViewStrings.CHARSET));
                }
                keywords.put(AdEventStrings.KEY_REQUEST_ID, mShowReqestId);
            }

            if (!TextUtils.isEmpty(reason)) {
                keywords.put(WebViewStrings.KEY_REASON, reason);
            }

            AnalyticsEventBuilder.create().setEventName(AdEventStrings.EVENT_SHOW_RESULT).addHashMapParams(keywords).flush();
        } catch (Throwable e) {
        }
    }

    private void reportShowFailed() {
        if (!mLogShowOk) {
            return;
        }
        mLogShowOk = false;
        ReportAdEvent(AdsEvent.FAILED_SHOW);
    }

    private void showAfterCheck() {
        // Validation, playAd and the failure callbacks all run inside this posted task.
        ThreadUtils.post(new NamedTask("interadsWrapper showAfterCheck") {
            @Override
            public void run() {
                showLog();
                // 判断是否有该聚合位在广告池中
                if (isValidated()) {
                    try {
                        if (mShowingAdapter != null) {
                            // Stamps the app's placement id onto the adapter's aff info before it
                            // is shown.
                            mShowingAdapter.getAffInfo().mCpApId = mCpPlacement;
                            playAd();
                        } else {
                            AdsLog.logReleaseMessage("inter ads " + mCpPlacement + "没有达到显示条件");
                        }
                    } catch (Throwable e) {
                        // Any throw from playAd gives the app onShowFailed then onClosed and
                        // clears the listener; no FAILED_SHOW event is sent from here.
                        if (mMsInterstitialAdListener != null) {
                            mMsInterstitialAdListener.onShowFailed(e.getMessage());
                            mMsInterstitialAdListener.onClosed();
                            mMsInterstitialAdListener = null;
                        }
                    }
                } else {
                    AdsLog.logInfo(" interads not ready");
                    if (mMsInterstitialAdListener != null) {
                        mMsInterstitialAdListener.onShowFailed("Ads not ready");
                        mMsInterstitialAdListener.onClosed();
                        mMsInterstitialAdListener = null;
                    }
                }
            }
        });
    }


    @Override
    public boolean isReady() {
        // An adapter that is already on screen never counts as ready.
        if (mShowingAdapter != null && mShowingAdapter.isShown()) {
            return false;
        }

        // isValidated runs only when the network is up, and it may replace or clear
        // mShowingAdapter as a side effect.
        boolean isLoaded = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
        if (isLoaded) {
            isLoaded = isValidated() && isCanFill();
        }

        return isLoaded;
    }

    @Override
    public MsAdType getAdType() {
        return MsAdType.INTERSTITIAL;
    }

    @Override
    public boolean isRewardCallback() {
        return false;
    }

    @Override
    protected boolean isValidated() {
        try {
            // 已经加载过可用的
            if (mShowingAdapter != null && mShowingAdapter.isValid()) {
                // When errorInCallBack is true the cached adapter and its peek stamp are dropped
                // and a new adapter is picked below.
                if (errorInCallBack()) {
                    mAdPeekStamp = 0;
                    mShowingAdapter = null;
                } else {
                    return true;
                }
            }

            // 重新获取新的广告配置
            resetConfig();
            if (mConfig == null) {
                return false;
            }

            // 重新检查是否可以播放广告
            mRequest = RequestStrategyFactory.getStrategy(mConfig);
            if (mRequest == null) {
                return false;
            }
            // Only the first aff info's name is used; an empty list throws, which the catch turns
            // into false.
            mShowingAdapter = mRequest.peekAdapter(mContext.get(), ((MsAffInfo) mConfig.getAffInfos().get(0)).mAffName, true);
            boolean isReady = mShowingAdapter != null && mShowingAdapter.isReady();
            // A peeked adapter that is not ready is discarded, so mShowingAdapter is either null
            // or ready after this pass.
            if (!isReady) {
                mShowingAdapter = null;
            }
            if (mShowingAdapter != null) {
                // The request id and peek time are recorded only for a ready adapter.
                mShowReqestId = mShowingAdapter.getRequestId();
                mAdPeekStamp = System.currentTimeMillis();
            }
            AdsLog.logInfo("Inter ads :" + mCpPlacement + " isReady return " + isReady);
            return isReady;
        } catch (Throwable e) {
            AdsLog.logInfo("Inter ads " + mCpPlacement +
                    " isReady return false, exception happened :" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void loadSuccessFromLoadWrapper(InterstitialLoadCallback executeResults) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onLoadSucceeded(mCpPlacement);
        }
    }

    @Override
    protected void loadFailFromWrapper(InterstitialLoadCallback executeResults) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onLoadFailed(mCpPlacement);
        }
    }

    @Override
    protected void playAd() {
        // Tag is cleared again in onAdClosed.
        LoadManager.getInstance().setTag(mShowingAdapter.getAffInfo().getPrimaryKey());

        AdConfigManager.getInstance().resetAdFlags();

        // Arms the one-time FAILED_SHOW report used by reportShowFailed.
        mLogShowOk = true;
        // Starts the 2500 ms window that show() checks.
        mLastShowingILTime = System.currentTimeMillis();
        // The listener is attached before show() so callbacks fired during show are not lost.
        mShowingAdapter.setMsBaseAdListener(createAdListener());
        mShowingAdapter.show();

        if (mRequest != null) {
            mRequest.onAdapterShowed(mShowingAdapter);
        }
    }

    @Override
    protected void resetConfig() {
        // The key depends only on the ad type, so every placement reads the same interstitial
        // config.
        String configKey = MsAdType.INTERSTITIAL + "_" + AdEventStrings.CONFIG_KEY_SUFFIX;
        mConfig = AdConfigManager.getInstance().getInterstitialConfig(configKey);
    }

    /**
     * 播放插屏广告
     * 异常情况则回调 onClosed
     */
    public void show() {
        // 判断是否需要拦截触发插屏广告
        if (!judgeShowByIntervalTime()) {
            // When the interval check rejects the call, the app gets onShowFailed and onClosed at
            // once and loses its listener.
            if (mMsInterstitialAdListener != null) {
                mMsInterstitialAdListener.onShowFailed("Click to play continuously, ignore clicks");
                mMsInterstitialAdListener.onClosed();
                mMsInterstitialAdListener = null;
            }
            return;
        }

        markShow();

        if (mShowingAdapter == null || !mShowingAdapter.isShown()) {
            // Example: playAd at 10000 ms and show at 12000 gives 2000 < 2500, so the call is
            // dropped with only a warning and no app callback; at 12600 it proceeds.
            if (System.currentTimeMillis() - mLastShowingILTime < 2500) {
                AdsLog.logWarn("IL Ad is showing now, please wait a moment.");
                return;
            }
            showAfterCheck();
        } else {
            AdsLog.logWarn("IL Ad is showing now, please wait a moment.");
        }
    }

    /**
     * Replaces any earlier listener; it must be set before each show because closing clears it.
     */
    public void setInterstitialAdListener(InterstitialAdListener interfaceRead) {
        mMsInterstitialAdListener = interfaceRead;
    }

    @Override
    protected void setLoadCallback(InterstitialLoadCallback loadCallback) {
        this.mAdLoadCallback = loadCallback;
        // When an ad is already valid, success is reported at once and any pending delayed load is
        // cancelled, with the count reset to 0.
        if (isValidated()) {
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onLoadSucceeded(mCpPlacement);
            }
            if (mLoadCallCount.get() > 0) {
                mLoadCallCount.set(0);
                ThreadUtils.removeCallbacks(mLoadWrapper);
            }
        } else {
            // Otherwise one load of mLoadWrapper is scheduled 3000 ms later; the count of 1 marks
            // it pending so repeated calls do not reschedule it.
            if (mLoadCallCount.get() == 0) {
                mLoadCallCount.set(1);
                ThreadUtils.removeCallbacks(mLoadWrapper);
                ThreadUtils.postDelayed(mLoadWrapper, 3000L);
            }
        }
    }
}

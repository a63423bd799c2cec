/*
 * Manages one reward video placement from readiness check through playback to close. isReady and
 * show both go through isValidated, which reloads the config, asks a request strategy for an
 * adapter and keeps a ready adapter as the peeked candidate. show then moves that candidate into
 * mShowingAdapter on the main thread and calls playAd, which installs the listener from
 * createAdListener. Adapter callbacks pass through onAdEvent, which records the last event and the
 * reward flag, and are then forwarded to the game's VideoAdListener. On close, the wrapper clears
 * its shared state, destroys the ad and triggers the next load.
 */
package com.ms.sdk.wrapper.video;

import android.text.TextUtils;

import com.ms.sdk.MsSDK;
import com.ms.sdk.adapter.MsBaseAdListener;
import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.AdConfigManager;
import com.ms.sdk.managerad.config.RewardVideoConfig;
import com.ms.sdk.managerad.load.LoadManager;
import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.managerad.strategy.RequestStrategyFactory;
import com.ms.sdk.string.AdEventStrings;
import com.ms.sdk.wrapper.MsBaseWrapper;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.string.WebViewStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.NetworkUtils;
import com.peldetro.common.base.utils.ThreadUtils;
import log.AdsLog;
import report.AdReporter;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 视频广告
 */
public class RewardVideoAdWrapper extends MsBaseWrapper<AdLoadCallback> {

    private VideoAdListener mAdShowListener;
    private RewardVideoConfig mConfig;
    /**
     * Counts how many lookups found no config; only the first three report NT_FOUND.
     */
    private int mConfigMissedCount;
    /**
     * Holds a ready adapter between isValidated and show; show clears it when it hands the adapter
     * over, so one adapter is never played twice.
     */
    private MsBaseAdapter mPeekedRewardVideoAdapter;
    private long mVideoStartTime;
    private long videoTime = 0;//视频播放时长

    /**
     * Last event seen by onAdEvent; after an open failure it ends as CLOSE, because onAdOpenFail
     * goes on to call onAdClosed.
     */
    private AdsEvent mViewShowStatus;
    /**
     * 奖励是否已经给出
     */
    private boolean isRewardCallback = false;

    @Override
    protected void resetConfig() {
        // The lookup key joins the ad type and the config suffix with an underscore.
        String key = MsAdType.REWARDVIDEO + "_" + AdEventStrings.CONFIG_KEY_SUFFIX;
        RewardVideoConfig config = AdConfigManager.getInstance().getRewardVideoConfig(key);
        boolean shouldRetryConfig = shouldRetryConfig(config);
        if (shouldRetryConfig) {
            ReportAdEvent(AdsEvent.NT_FOUND);
            AdsLog.logError("视频广告位没有查询到有效配置，请稍后重试");
        }
        // mConfig is overwritten even when the lookup returned null, so callers must check it
        // after every call.
        mConfig = config;
    }

    /**
     * Returns true only for a null config while fewer than three misses have been counted. For
     * example, the fourth null lookup finds the count at 3, returns false and reports nothing.
     */
    private boolean shouldRetryConfig(RewardVideoConfig config) {
        if (config == null) {
            if (mConfigMissedCount < 3) {
                mConfigMissedCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadFailFromWrapper(AdLoadCallback callback_) {
        // Notifies the stored load callback field, if one has been set.
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onLoadFailed();
        }
    }

    @Override
    protected void loadSuccessFromLoadWrapper(AdLoadCallback callback_) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onLoadSucceeded();
        }
    }

    private MsBaseAdListener createAdListener() {
        return new MsBaseAdListener() {
            @Override
            public void onAdOpened() {
                AdsLog.logInfo("RewardVideo onAdOpened: " + mCpPlacement);
                onAdEvent(AdsEvent.TO_SHOW);
                if (mAdShowListener != null) {
                    mAdShowListener.onAdOpened();
                }
            }

            @Override
            public void onImpression(String impressData) {
                // The qualified name is needed because the parameter shadows the field; the stored
                // data is later used for revenue logging.
                RewardVideoAdWrapper.this.impressData = impressData;
                onAdEvent(AdsEvent.DID_SHOW);
                getLogAdRevenue(impressData, MsSDK.getContext());
            }

            @Override
            public void onAdRewarded() {
                AdsLog.logInfo("RewardVideo onAdRewarded: " + mCpPlacement);
                onAdEvent(AdsEvent.GIVEN_REWORD);
                if (mAdShowListener != null) {
                    mAdShowListener.onAdRewarded();
                }
            }

            @Override
            public void onAdClicked() {
                AdsLog.logDebugInfo("RewardVideo onAdClicked " + mCpPlacement);
                onAdEvent(AdsEvent.CLICK);
                if (mAdShowListener != null) {
                    mAdShowListener.onAdClicked();
                }
            }

            // The order matters: report CLOSE, clear the global state listener and tag, destroy
            // the ad, start the next load, and only then tell the game. Nulling the listener
            // afterwards keeps late adapter callbacks from reaching a finished show.
            @Override
            public void onAdClosed() {
                AdsLog.logDebugInfo("RewardVideo onAdClosed " + mCpPlacement);
                onAdEvent(AdsEvent.CLOSE);
                clearAdCallbacks();
                destroy();
                loadAfterClose();
                if (mAdShowListener != null) {
                    mAdShowListener.onAdClosed();
                    mAdShowListener = null;
                }
            }

            @Override
            public void onAdOpenFail(String message) {
                AdsLog.logInfo("RewardVideo onAdOpenFail: " + mCpPlacement + " reason : " + message);
                onAdEvent(AdsEvent.FAILED_SHOW);
                showFailReson = message;
                if (mAdShowListener != null) {
                    mAdShowListener.onAdFailedToShow(message);
                }
                AdsLog.logError("RewardVideo onAdOpenFail, message: " + message);
                // Reusing the close path means the game receives onAdFailedToShow followed by
                // onAdClosed, and the wrapper is torn down and reloads as after a normal close.
                onAdClosed();
            }
        };
    }

    @Override
    protected boolean isValidated() {
        //检查是否有合适的给到玩家的广告缓存
        MsBaseAdapter chosenAdapter = null;
        // A previously peeked adapter is reused if it is still valid. If a callback error was
        // flagged, the peek stamp and candidate are dropped, and a fresh peek follows.
        if (mPeekedRewardVideoAdapter != null && mPeekedRewardVideoAdapter.isValid()) {
            if (!errorInCallBack()) {
                return true;
            } else {
                mAdPeekStamp = 0;
                mPeekedRewardVideoAdapter = null;
            }
        }

        // Each validation reloads the config and rebuilds the request strategy, so config changes
        // take effect on the next readiness check.
        resetConfig();
        if (mConfig == null) {
            return false;
        }

        mRequest = RequestStrategyFactory.getStrategy(mConfig);

        if (mRequest == null) {
            return false;
        }
        // Only the first affiliate entry of the config is used as the key to peek with.
        String primaryKey = mConfig.getAffInfos().get(0).mAffName;
        MsBaseAdapter adapter = mRequest.peekAdapter(MsSDK.getContext(), primaryKey, false);
        // chosenAdapter is non-null exactly when valid is true, so the log, the stored candidate
        // and the return value all agree.
        boolean valid = adapter != null && adapter.isReady();
        if (valid) {
            chosenAdapter = adapter;
        }
        if (chosenAdapter != null) {
            AdsLog.logDebugInfo("MsRewardVideoWrapper peek成功，key: " + chosenAdapter.getAffInfo().mAffKey);
        } else {
            AdsLog.logDebugInfo("MsRewardVideoWrapper peek失败 ");
        }

        if (chosenAdapter != null) {
            mPeekedRewardVideoAdapter = chosenAdapter;
            // The peek stamp records when the candidate was taken.
            mAdPeekStamp = System.currentTimeMillis();
        }
        if (valid) {
            return true;
        }
        return false;
    }

    @Override
    protected void playAd() {
        if (mShowingAdapter != null) {
            if (mShowingAdapter.getAffInfo() != null) {
                AdsLog.logDebugInfo("视频广告展示,key is ："+mShowingAdapter.getAffInfo().mAffKey);
            }
            // The reward flag is reset for each show, so isRewardCallback reflects only the
            // current playback.
            isRewardCallback = false;
            mAdPeekStamp = System.currentTimeMillis();
            mShowReqestId = mShowingAdapter.getRequestId();
            // The tag set here stays in place for the whole show and is cleared by
            // clearAdCallbacks when the ad closes.
            LoadManager.getInstance().setTag(mShowingAdapter.getAffInfo().getPrimaryKey());
            mVideoStartTime = System.currentTimeMillis();

            AdConfigManager.getInstance().resetAdFlags();

            //播放广告
            mShowingAdapter.setMsBaseAdListener(createAdListener());
            mShowingAdapter.show();

            // The strategy is told which adapter was shown, after the show call returns.
            if(mRequest != null){
                mRequest.onAdapterShowed(mShowingAdapter);
            }
        }
    }

    public void setVideoAdListener(VideoAdListener rewardVideoAdListener) {
        mAdShowListener = rewardVideoAdListener;
    }

    private long takeVideoDuration() {
        videoTime = 0;
        if (mVideoStartTime > 0) {
            videoTime = System.currentTimeMillis() - mVideoStartTime;
            mVideoStartTime = 0;//单次有效
        }
        return videoTime;
    }

    private void resetPlaybackState() {
    }

    private boolean isRetryAllowed() {
        return false;
    }

    /**
     * Every adapter callback funnels through here. The reward flag is set only for GIVEN_REWORD
     * and is never cleared here, so a later CLOSE keeps it true until the next playAd.
     */
    private void onAdEvent(AdsEvent adEvent) {
        resetAdPeekTemp();
        mViewShowStatus = adEvent;
        if (adEvent == AdsEvent.GIVEN_REWORD) {
            isRewardCallback = true;
        }

        ReportAdEvent(adEvent);
    }

    /**
     * 上报广告事件到埋点
     */
    private void reportAdStatus(boolean isInvalid, boolean state, String failInfo) {
        if (isInvalid || !AdSettings.getInstance().isEnabled()) {
            return;
        }
        try {
            HashMap<String, String> extraInfo = new HashMap<>();

            extraInfo.put(AdEventStrings.KEY_READY, state ? "1" : "0");

            if (state && mPeekedRewardVideoAdapter != null) {
                if (mPeekedRewardVideoAdapter.getAffInfo() != null) {
                    String affInfoJson = mPeekedRewardVideoAdapter.getAffInfo().mAffJson;
                    if (affInfoJson != null) {
                        extraInfo.put(AdEventStrings.KEY_AFF_JSON, URLEncoder.encode(affInfoJson, com.peldetro.common.base.string.WebViewStrings.CHARSET));
                    }
                }
                extraInfo.put(AdEventStrings.KEY_REQUEST_ID, mShowReqestId);
            }

            if (!TextUtils.isEmpty(failInfo)) {
                extraInfo.put(WebViewStrings.KEY_FAIL_INFO, failInfo);
            }
            AnalyticsEventBuilder.create()
                    .setEventName(AdEventStrings.EVENT_AD_STATUS)
                    .addHashMapParams(extraInfo)
                    .flush();
        } catch (Throwable e) {
        }
    }

    private void notifyRewardResult() {
        if (mAdShowListener == null) {
            return;
        }
        if (mViewShowStatus == AdsEvent.FAILED_SHOW) {
            mAdShowListener.onAdFailed("Watch ads has error failed show");
            return;
        }
        if (isRewardCallback) {
            mAdShowListener.onAdRewarded();
        }
    }

    /*
     * 重置触发的广告配置
     */
    private void clearAdCallbacks() {
        // Undoes the global state that playAd set, so no stale listener or tag outlives the show.
        AdConfigManager.getInstance().setStateListener(null);
        LoadManager.getInstance().setTag(null);
    }

    private void checkAbnormalReturn() {
        if (mViewShowStatus != AdsEvent.GIVEN_REWORD
                && mViewShowStatus != AdsEvent.CLOSE) {
            ThreadUtils.runOnMainThread(new NamedRunnable("tryToGiveReward", new Runnable() {
                @Override
                public void run() {
                    if (mAdShowListener != null) {
                        mAdShowListener.onAdFailed("ERROR: Abnormal return to the game!");
                        mAdShowListener.onAdClosed();
                    }
                    AdsLog.logDebugInfo("MsRewardVideoWrapper onAppStatusChange call onVideoAdClosed()");
                }
            }));
            if (mShowingAdapter != null && mShowingAdapter.isShown()) {
                mShowingAdapter.destroy();
                mShowingAdapter = null;
            }
        }
    }

    @Override
    public boolean isReady() {
        // While an ad is playing the placement reports not ready, even if another adapter could be
        // peeked.
        if (mShowingAdapter != null)    //不能在展示中再返回ready
        {
            return false;
        }
        boolean netWorkAvail = NetworkUtils.isNetworkAvailable(com.peldetro.common.AppContextHolder.getContext());
        if (!netWorkAvail) {
            return false;
        }
        // isValidated runs first and has side effects: it reloads the config and may store a new
        // candidate. isCanFill is consulted only when validation succeeds.
        return (isValidated() && isCanFill());
    }

    @Override
    public boolean isRewardCallback() {
        return isRewardCallback;
    }

    public void show(String placement) {
        // An empty placement returns without any listener callback, so the game gets no close
        // event in that case.
        if (TextUtils.isEmpty(placement)) {
            AdsLog.logWarn(" invalidated placement");
            return;
        }
        mCpPlacement = placement;
        // On every early failure the listener gets onAdFailedToShow, then onAdClosed, and is then
        // cleared. The game must call setVideoAdListener again before the next show.
        if (!isValidated()) {
            if (mAdShowListener != null) {
                mAdShowListener.onAdFailedToShow("Ads not ready,try it later");
                mAdShowListener.onAdClosed();
                mAdShowListener = null;
            }
            return;
        }

        // A show that passes the interval check is recorded with markShow before any adapter work
        // starts.
        if (judgeShowByIntervalTime()) {
            markShow();
        } else {
            if (mAdShowListener != null) {
                mAdShowListener.onAdFailedToShow("Click to play continuously, ignore clicks");
                mAdShowListener.onAdClosed();
                mAdShowListener = null;
            }
            return;
        }

        // The adapter handoff runs on the main thread, and any exception is reported to the listener.
        ThreadUtils.runOnMainThread(new NamedRunnable("show") {
            @Override
            public void run() {
                showLog();
                try {
                    if (mPeekedRewardVideoAdapter != null) {
                        // The candidate is moved rather than shared: once mShowingAdapter is set,
                        // isReady returns false until the show ends.
                        mShowingAdapter = mPeekedRewardVideoAdapter;
                        mPeekedRewardVideoAdapter = null;
                        MsAffInfo affInfo = mShowingAdapter.getAffInfo();

                        if (affInfo != null) {
                            // The placement passed by the game is stamped onto the adapter's
                            // affiliate info before playback.
                            affInfo.mCpApId = mCpPlacement;//cp传入的广告位id
                        }
                        playAd();
                    } else {
                        AdsLog.logWarn("视频广告没有达到显示条件");
                    }
                } catch (Throwable throwable) {
                    AdsLog.logError("RewardVideo show error: " + throwable);
                    // Clearing the showing adapter after an exception lets isReady report true
                    // again on a later check.
                    mShowingAdapter = null;
                    if (mAdShowListener != null) {
                        mAdShowListener.onAdFailedToShow("RewardVideo show error");
                        mAdShowListener.onAdClosed();
                        mAdShowListener = null;
                    }
                }
            }
        });
    }

    /**
     * The report methods all send the placement, the showing adapter's affiliate JSON and the
     * request id captured in playAd, so they belong to the most recent show.
     */
    public void reportPluginShow(String networkName) {
        AdReporter.reportPluginShow(mCpPlacement, getShowingAffinfoJson(), networkName, mShowReqestId);
    }

    public void reportPluginShowDid(String networkName) {
        AdReporter.reportPluginShowDid(mCpPlacement, getShowingAffinfoJson(), networkName, mShowReqestId);
    }

    public void reportRDRewardCancel(String networkName) {
        AdReporter.reportRewardCancel(mCpPlacement, getShowingAffinfoJson(), networkName, mShowReqestId);
    }

    public void reportRDRewardClick(String networkName) {
        AdReporter.reportRewardClick(mCpPlacement, getShowingAffinfoJson(), networkName, mShowReqestId);
    }

    public void reportRDRewardClose(String networkName) {
        AdReporter.reportRewardClose(mCpPlacement, getShowingAffinfoJson(), networkName, mShowReqestId);
    }

    public void reportRDRewardGiven(String networkName) {
        AdReporter.reportRewardGiven(mCpPlacement, getShowingAffinfoJson(), networkName, mShowReqestId);
    }

    @Override
    public MsAdType getAdType() {
        return MsAdType.REWARDVIDEO;
    }

    @Override
    public void setLoadCallback(AdLoadCallback callback) {
        // The callback is stored before validation, so loadSuccessFromLoadWrapper and
        // loadFailFromWrapper can reach it later.
        mAdLoadCallback = callback;
        if (isValidated()) {
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onLoadSucceeded();
            }
            // A pending count above zero means a delayed load is queued. Since an ad is already
            // available, the count is reset and the queued load is cancelled.
            if (mLoadCallCount.get() > 0) {
                /* 当前状态已经可展示，没必要进行预加载 */
                mLoadCallCount.set(0);
                ThreadUtils.removeBackgroundCallbacks(mLoadWrapper);
            }
        } else {
            // The background load is scheduled only when none is pending. Repeated calls while the
            // count is 1 do not push the 3000 ms delay further back.
            if (mLoadCallCount.get() == 0) {
                mLoadCallCount.set(1);
                ThreadUtils.removeBackgroundCallbacks(mLoadWrapper);
                ThreadUtils.postBackgroundDelayed(mLoadWrapper, 3000L);
            }
        }
    }
}

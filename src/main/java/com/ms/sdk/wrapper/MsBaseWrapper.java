/*
 * Wraps one ad format, interstitial or reward video, and tracks its load, show and report
 * lifecycle. After a load request, mLoadWrapper polls isValidated() on a delayed schedule and
 * sends success or failure to the stored callback. Show timing lives in two timestamps, used for a
 * one-second tap guard and a five-second show-callback timeout. ReportAdEvent turns each AdsEvent
 * into a call on the format's AdReporter, building AdEntity objects from the adapter now showing.
 * getLogAdRevenue parses mediation revenue JSON into logAdRevData, sends it to Firebase and
 * AppsFlyer, then reports AD_REV.
 */
package com.ms.sdk.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.MsSDK;
import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.logAdRevData;
import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.managerad.strategy.RequestStrategy;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.utils.ThreadUtils;

import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.adreport.AdEntity;
import app.adreport.AdReporter;
import app.adreport.InterstitialAdReporter;
import app.adreport.RewardVideoAdReporter;

import app.adreport.AppsFlyerReporter;
import app.adreport.FirebaseReporter;
import log.AdsLog;
import mediation.AdFlags;

/**
 * T is the load callback type that subclasses store in mAdLoadCallback and receive in
 * loadSuccessFromLoadWrapper and loadFailFromWrapper.
 */
public abstract class MsBaseWrapper<T> {


    /**
     * Milliseconds, so 5000 equals five seconds; mDefaultMinFillTime starts from this value.
     */
    protected static final int MAX_DEFAULT_MIN_TIME = 5 * 1000;//默认失败默认等待时间
    protected static final int MAX_DEFAULT_ADD_TIME = 45 * 1000;

    /**
     * Seconds; judgeShowByIntervalTime multiplies it by 1000 before comparing with millisecond
     * timestamps.
     */
    protected static final int MIN_INTERVAL_CLICK_TIME = 1;// 单位为秒
    protected String mCpPlacement = "";

    /**
     * Each constant selects one branch of ReportAdEvent; AD_REV reports whatever getLogAdRevenue
     * last stored in logAdRevData.
     */
    public enum AdsEvent {
        TO_SHOW,
        DID_SHOW,
        GIVEN_REWORD,
        FAILED_SHOW,
        NT_FOUND,
        CLICK,
        CLOSE,
        AD_REV
    }

    public MsBaseAdapter mShowingAdapter;
    protected String mShowReqestId;
    public logAdRevData logAdRevData;
    protected String impressData;
    /**
     * Zero means no show is waiting for its callback; resetAdPeekTemp restores zero, and
     * errorInCallBack ignores the timeout while it is zero.
     */
    protected long mAdPeekStamp;//弹窗时间戳
    private static final int MAX_DELAY_SHOW_TIME = 5 * 1000;//默认onshow 5秒未回调则认定为错误
    protected long mLastShowClickTime;// 最后一次点击/展示的时间戳
    protected String showFailReson;
    private AdReporter iReportEvent;
    /**
     * iReportEvent is set only for INTERSTITIAL and REWARDVIDEO; for any other type it stays null.
     * getAdType() is called here, during construction.
     */
    public MsBaseWrapper() {
        if (getAdType() == MsAdType.INTERSTITIAL) {
            iReportEvent = new InterstitialAdReporter();
        } else if (getAdType() == MsAdType.REWARDVIDEO) {
            iReportEvent = new RewardVideoAdReporter();
        }
    }

    /**
     * Shared by every run of mLoadWrapper, and reset to zero on both success and final failure so
     * the next load starts a fresh count.
     */
    protected AtomicInteger mLoadCallCount = new AtomicInteger(0);//触达加载数量的上限后停止，等待下一次手动加载
    protected T mAdLoadCallback;
    protected RequestStrategy<MsBaseAdapter> mRequest;
    protected int mDefaultMinFillTime = MAX_DEFAULT_MIN_TIME;//默认失败默认等待时间
    protected int mCallFillCount;
    protected long mLastFillTime;

    protected abstract boolean isValidated();

    protected abstract void loadSuccessFromLoadWrapper(T adLoadCallBack);

    protected abstract void loadFailFromWrapper(T adLoadCallBack);

    // 轮询广告是否就绪，最多重试20次，每次间隔3秒
    protected NamedRunnable mLoadWrapper = new NamedRunnable("mLoadWrapper", new Runnable() {
        @Override
        public void run() {
            // Readiness is checked first on each run, so an ad that becomes valid between retries
            // ends the polling at once.
            if (isValidated()) {
                AdsLog.logInfo(getAdType() +" onLoadSuccessed");
                mLoadCallCount.set(0);

                // The callback is read inside the posted runnable, so the callback stored when it
                // runs is used; nothing is called if it is null.
                ThreadUtils.post(new NamedRunnable("loadSuccessFromLoadWrapper") {
                    @Override
                    public void run() {
                        showLog();
                        if (mAdLoadCallback != null) {
                            loadSuccessFromLoadWrapper(mAdLoadCallback);
                        }
                    }
                });
                return;
            }
            // getAndAdd returns the old value: runs seeing 0 through 19 reschedule, and the run
            // seeing 20 falls through. That gives 21 checks over about 60 seconds before failure
            // is reported.
            if (mLoadCallCount.getAndAdd(1) < 20) {
                ThreadUtils.postDelayed(mLoadWrapper, 3 * 1000);
                return;
            }
            // Reached only after the retry budget is used up without isValidated() returning true.
            AdsLog.logWarn(getAdType() +"LoadCallback, onLoadFailed");
            mLoadCallCount.set(0);
            ThreadUtils.post(new NamedRunnable("loadfailFromLoadWrapper") {
                @Override
                public void run() {
                    showLog();
                    if (mAdLoadCallback != null) {
                        loadFailFromWrapper(mAdLoadCallback);
                    }
                }
            });
        }
    });



    public abstract MsAdType getAdType();

    protected abstract void setLoadCallback(T adLoadCallback);

    protected abstract void playAd();

    public abstract boolean isReady();

    public abstract boolean isRewardCallback();

    protected abstract void resetConfig();





    /**
     * 当前是否可以开始加载了.
     */
    protected boolean isCanFill() {
        return true;
    }

    /**
     * 重置弹窗时间戳
     */
    protected void resetAdPeekTemp() {
        mAdPeekStamp = 0;
    }

    /**
     * 是否弹窗失败的回调
     */
    protected boolean errorInCallBack() {
        // Example: stamp set at 10000 and now 16000 gives 6000 > 5000, so true; a zero stamp
        // always gives false.
        return mAdPeekStamp > 0 && System.currentTimeMillis() - mAdPeekStamp > MAX_DELAY_SHOW_TIME;
    }

    /**
     * 通用的间隔判断.
     */
    protected boolean judgeShowByIntervalTime() {
        // Example: last mark at 20000 and now 20400 gives 400 < 1000, so the show is refused;
        // markShow must be called to update the mark.
        if (System.currentTimeMillis() - mLastShowClickTime < MIN_INTERVAL_CLICK_TIME * 1000) {
            AdsLog.logWarn(" 连续点击播放，忽略此次点击");
            return false;
        }
        return true;
    }

    /**
     * 标记显示时间
     */
    protected void markShow() {
        mLastShowClickTime = System.currentTimeMillis();
    }

    /**
     * Does nothing without a request strategy or SDK context; otherwise reloading starts one
     * second later with the context captured at call time.
     */
    protected final void loadAfterClose() {
        if (mRequest != null) {
            Context g = MsSDK.getContext();
            if (g != null) {
                ThreadUtils.postDelayed(new NamedRunnable("loadAfterClose") {
                    @Override
                    public void run() {
                        showLog();
                        mRequest.startLoading(g);
                    }
                }, 1 * 1000);
            }
        }
    }

    /**
     * 获取上报实体(生成一份通用实体). 其他的状态有需要额外添加.
     */
    public AdEntity createReportEntity(String isRewarded) {
        // Null and empty both become "", so the entity never receives null for this field.
        if (TextUtils.isEmpty(isRewarded)) {
            isRewarded = "";
        }
        // Returns null when no adapter is showing or it has no affiliate info; callers pass that
        // null on to the reporter.
        if (mShowingAdapter != null && mShowingAdapter.getAffInfo() != null) {
            return new AdEntity(mShowingAdapter.getAffInfo(), mCpPlacement, mShowReqestId, isRewarded);
        }
        return null;
    }

    /**
     * 获取上报实体(生成一份通用实体). 其他的状态有需要额外添加.
     */
    public AdEntity createReportEntity() {
        // Expects mShowingAdapter to be set, since it is dereferenced with no check.
        return new AdEntity(mShowingAdapter.getAffInfo(), mCpPlacement, mShowReqestId);
    }

    /**
     * 获取上报实体(生成一份通用实体). 其他的状态有需要额外添加.
     */
    public AdEntity createReportEntityWithImpressData(String impressData) {
        String errorMsg;
        // Any empty placement or request id, or a missing adapter, yields a non-empty message, and
        // the method returns null instead of an entity.
        if (!TextUtils.isEmpty(errorMsg = checkAdapterAndParams(mShowingAdapter, mCpPlacement, mShowReqestId))) {
            AdsLog.logDebugMessage("createReportEntityWithImpressData has error :" + errorMsg);
            return null;
        }
        AdEntity tde = new AdEntity(mShowingAdapter.getAffInfo(), mCpPlacement, mShowReqestId);
        tde.setAffInfoParams(impressData);
        return tde;
    }

    /**
     * adapter 和参数空校验.
     *
     * @param adapter 需要判空的adapter.
     * @param params  需要判空的参数
     * @return 空说明
     */
    private String checkAdapterAndParams(MsBaseAdapter adapter, String... params) {
        if (adapter == null) {
            return " adapter is null";
        }
        // Reports the index of the first empty value, so an empty placement gives "0 param is null
        // " and an empty request id gives "1 param is null ".
        for (int i = 0; i < params.length; i++) {
            if (TextUtils.isEmpty(params[i])) {
                return i + " param is null ";
            }
        }
        return "";
    }


    /**
     * Needs iReportEvent, set only for interstitial and reward video wrappers. Each event builds a
     * fresh entity from the current showing adapter and fields.
     */
    public void ReportAdEvent(MsBaseWrapper.AdsEvent event) {
        switch (event) {
            case TO_SHOW:
                // Its extra string field carries the loaded ad names joined by getRequestIds.
                iReportEvent.reportFilled(createReportEntity(getRequestIds()));
                break;
            case FAILED_SHOW:
                // Its extra string field carries showFailReson.
                iReportEvent.reportStart(createReportEntity(showFailReson));
                break;
            case DID_SHOW:
                iReportEvent.reportComplete(createReportEntityWithImpressData(impressData));
                break;
            case NT_FOUND:
                if (getAdType() == MsAdType.REWARDVIDEO) {
                    iReportEvent.reportError(AdEventStrings.REWARD_VIDEO_NOT_FOUND, mCpPlacement);
                } else if (getAdType() == MsAdType.INTERSTITIAL) {
                    iReportEvent.reportError(AdEventStrings.INTERSTITIAL_NOT_FOUND, mCpPlacement);
                }
                break;
            case CLICK:
                iReportEvent.reportImpression(createReportEntityWithImpressData(impressData));
                break;
            case CLOSE:
                // The extra field is "1" when isRewardCallback() is true and "0" otherwise.
                iReportEvent.reportClose(createReportEntity(isRewardCallback() ? "1" : "0"));
                break;
            case GIVEN_REWORD:
                iReportEvent.reportReward(createReportEntityWithImpressData(impressData));
                break;
            case AD_REV:
                iReportEvent.reportRevenue(logAdRevData);
        }
    }


    protected void destroy() {
        // mShowingAdapter is cleared in the finally block, so the reference is dropped even if the
        // adapter's destroy throws.
        if (null != mShowingAdapter) {
            try {
                mShowingAdapter.destroy();
            } catch (Throwable e) {
                // 销毁失败时忽略，仍然释放引用
            } finally {
                mShowingAdapter = null;
            }
        }
    }

    private String getRequestIds() {
        HashSet<String> adrequestId = mRequest.getLoadedAdNames();
        StringBuilder sb = new StringBuilder();
        for (String id : adrequestId) {
            // Each name is prefixed with the separator, so {a, b} builds "|||a|||b"; HashSet gives
            // no fixed order.
            sb.append("|||").append(id);
        }
        // An empty set leaves the builder empty and returns ""; otherwise the leading separator is
        // cut, giving "a|||b".
        if (sb.length() < 3) {
            return "";
        } else {
            return sb.substring(3);
        }
    }

    /**
     * Returns "" rather than null when there is no showing adapter or affiliate info.
     */
    protected String getShowingAffinfoJson() {
        if (mShowingAdapter != null && mShowingAdapter.getAffInfo() != null) {
            return mShowingAdapter.getAffInfo().mAffJson;
        }
        return "";
    }

    private String generateUuid() {
        return UUID.randomUUID().toString();
    }

    private void reportToFirebase(Context context,logAdRevData data) {
        FirebaseReporter firebaseReporter = new FirebaseReporter();
        if (firebaseReporter.isAvailable()) {
            firebaseReporter.report(context,data);
        } else {
            AdsLog.logDebugMessage("is not Firebase");
        }
    }

    /**
     * inmA is a JSON string whose key names depend on the mediation name from AdFlags. Each call
     * replaces logAdRevData with a new object carrying a fresh random UUID.
     */
    public void getLogAdRevenue(String inmA , Context context) {
        AppsFlyerReporter appsFlyerReporter = new AppsFlyerReporter();
        logAdRevData = new logAdRevData();
        try {
            // JSONObject.get throws JSONException for a missing key and never returns null, so one
            // absent field ends the method in the catch. Then neither AppsFlyer nor AD_REV is
            // reported.
            JSONObject adObj = new JSONObject(inmA);
            String mA = AdFlags.getMediationName();
            logAdRevData.setInnerMDName(mA);

            //auto generate uuid
            String autoUuid = generateUuid();
            logAdRevData.setUuid(autoUuid);

            // The admob branch takes the ad type from getAdType() and does not call
            // reportToFirebase, unlike the max and ironsource branches.
            if (mA.equals("admob")) {
                logAdRevData.setAdType(getAdType().toString());
                if (adObj.get("revenue") != null) {
                    // The value is divided by one million, so 2500000 becomes 2.5. A non-numeric
                    // string throws NumberFormatException, which this catch does not handle.
                    logAdRevData.setRevenue(Double.parseDouble(adObj.get("revenue").toString() )/ 1000000d);
                }
                if (adObj.get("UnitId") != null) {
                    logAdRevData.setUnitId(adObj.get("UnitId").toString());
                }
                if (adObj.get("AdSourceName") != null) {
                    logAdRevData.setAdNetwork(adObj.get("AdSourceName").toString());
                }
            } else if (mA.equals("max")) {
                // Here revenue is used unscaled, and the ad type comes from the payload's
                // "AdFromat" key.
                if (adObj.get("Revenue") != null) {
                    logAdRevData.setRevenue(Double.parseDouble(adObj.get("Revenue").toString()));
                }
                if (adObj.get("AdUnitId") != null) {
                    logAdRevData.setUnitId(adObj.get("AdUnitId").toString());
                }
                if (adObj.get("NetworkName") != null) {
                    logAdRevData.setAdNetwork(adObj.get("NetworkName").toString());
                }
                if (adObj.get("Country") != null) {
                    logAdRevData.setCountry(adObj.get("Country").toString());
                }
                if (adObj.get("NetworkPlacement") != null) {
                    logAdRevData.setPlacement(adObj.get("NetworkPlacement").toString());
                }
                if (adObj.get("AdFromat") != null) {
                    logAdRevData.setAdType(adObj.get("AdFromat").toString());
                }
                // Firebase is sent the data only if its reporter reports itself available;
                // otherwise only a debug line is logged.
                reportToFirebase(context,logAdRevData);
            } else if (mA.equals("ironsource")) {
                if (adObj.get("Revenue") != null) {
                    logAdRevData.setRevenue(Double.parseDouble(adObj.get("Revenue").toString()));
                }
                if (adObj.get("AuctionId") != null) {
                    logAdRevData.setUnitId(adObj.get("AuctionId").toString());
                }
                if (adObj.get("AdNetwork") != null) {
                    logAdRevData.setAdNetwork(adObj.get("AdNetwork").toString());
                }
                if (adObj.get("Country") != null) {
                    logAdRevData.setCountry(adObj.get("Country").toString());
                }
                if (adObj.get("AdUnit") != null) {
                    logAdRevData.setAdType(adObj.get("AdUnit").toString());
                }
                if (adObj.get("InstanceName") != null) {
                    logAdRevData.setInstanceName(adObj.get("InstanceName").toString());
                }
                reportToFirebase(context,logAdRevData);
            }

            // Tracking takes priority; the init-and-report path runs only when tracking is off and
            // initialization is required.
            if (appsFlyerReporter.isTrackingEnabled()) {
                appsFlyerReporter.trackRevenue(logAdRevData);
            } else if (appsFlyerReporter.isInitRequired()) {
                // Initialization runs only while the AdSettings show count is zero, and setting it
                // to 1 keeps later calls from initializing again.
                if(AdSettings.getInstance().getShowCount() == 0){
                    appsFlyerReporter.init(context);
                    AdSettings.getInstance().setShowCount(1);
                }
                appsFlyerReporter.report(logAdRevData);
            } else {
                AdsLog.logDebugMessage("is not appsflyer");
            }
            // Runs after all reporting so that AD_REV sends the logAdRevData filled above.
            ReportAdEvent(MsBaseWrapper.AdsEvent.AD_REV);

        } catch (JSONException e) {
            // A JSON error stops the method after printing the stack trace; logAdRevData keeps
            // whatever fields were set before the failure.
            e.printStackTrace();
        }
    }
}

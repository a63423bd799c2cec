/*
 * Wraps the MS ad SDK with static state shared by every caller: a weak reference to the current
 * activity, the app callback, the interstitial unit id and two retry counters. The expected order
 * is attach, which stores the activity, callback and unit id, then initMsSdk. On init success the
 * interstitial is built from the stored unit id and the reward load callback is registered. Load
 * failures reschedule on the worker pool with growing delays up to a cap, and closing an ad resets
 * the count. Show requests move to the UI thread and report through the callback;
 * onActivityDestroy clears the activity and initialized so init can run again.
 */
package org.brironor.sdk.ad;

import android.app.Activity;

import com.ms.sdk.MsInterstitialAd;
import com.ms.sdk.MsRewardVideoAd;
import com.ms.sdk.MsSDK;
import com.ms.sdk.MssdkWrapper;
import com.ms.sdk.wrapper.interstitial.InterstitialAdListener;
import com.ms.sdk.wrapper.interstitial.InterstitialLoadCallback;
import com.ms.sdk.wrapper.video.AdLoadCallback;
import com.ms.sdk.wrapper.video.VideoAdListener;

import callback.InitListener;

import java.lang.ref.WeakReference;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.AppStateTracker;

public class MsAdController {
  /**
   * Set true only by onInitSuccess or setInitialized and cleared by onActivityDestroy. While it is
   * false, the show methods report failure and isAdReady returns false.
   */
  public static boolean initialized;
  /**
   * Set when initMsSdk is called before an activity is attached; cleared when an init actually
   * starts.
   */
  public static boolean initPending;
  public static MsInterstitialAd interstitialAd;
  /**
   * A weak reference, so it does not keep a finished activity alive; every use checks get() for
   * null.
   */
  public static WeakReference<Activity> activityRef;
  public static AdManager.AdCallback callback;
  public static String interstitialUnitId;

  /**
   * Counts consecutive reward load retries, capped at 10 by rewardLoadCallback and reset to 0 when
   * a reward ad closes.
   */
  public static int s_rewardRetryCount = 0;
  /**
   * Counts interstitial load retries, capped at 3, and reset by a load success (only when a
   * callback is set) or by an interstitial closing.
   */
  public static int s_interstitialRetryCount = 0;

  public static void setActivity(Activity activity) {
    // The old reference is cleared before replacement, which also empties any copy previously
    // handed out by getActivityRef.
    if (activityRef != null) {
      activityRef.clear();
    }
    activityRef = new WeakReference<Activity>(activity);
  }

  public static void onCreate() {
  }

  public static void initMsSdk(String interstitialUnitId) {
    // This check comes before the initialized check, so a call with no live activity only sets
    // initPending and starts nothing.
    if (activityRef == null || activityRef.get() == null) {
      initPending = true;
      return;
    }
    if (initialized) return;
    MsAdController.initPending = false;
    MsSDK.setDebuggable(false);
    MsSDK.init(activityRef.get(), new InitListener() {
      @Override
      public void onInitSuccess() {
        try {
          if (Logger.isEnabled()) Logger.info("====>\u00a0MSSDK init success");
          initialized = true;
          if (activityRef != null) {
            // uses the unit id stored by attach(), not this method's argument
            loadInterstitialAd(MsAdController.interstitialUnitId);
            // The reward ad instance is tied to the activity that is current when init succeeds.
            MsRewardVideoAd.getInstance(activityRef.get()).setLoadCallback(rewardLoadCallback);
          }
        } catch (Exception ex) {
        }
      }
      @Override
      public void onInitFailed(String msg) {
        if (Logger.isEnabled()) Logger.info("====>\u00a0MSSDK init fail, " + msg);
      }
    });
    // Marks the app active right after starting init, before the init listener reports success or
    // failure.
    AppStateTracker.markActive();
  }

  public static Runnable rewardLoadTask = new Runnable() {
    @Override
    public void run() {
      try {
        // Re-registers the load callback, then reports ready only if isAdReady says so; when the
        // ad is not ready, nothing is reported.
        if (activityRef == null || activityRef.get() == null) return;
        MsRewardVideoAd.getInstance(activityRef.get()).setLoadCallback(rewardLoadCallback);
        if (isAdReady(activityRef.get(), true)) {
          if (callback != null) callback.setRewardVideoReady(true);
        }
      } catch (Exception ex) {
      }
    }
  };

  public static AdLoadCallback rewardLoadCallback = new AdLoadCallback() {
    @Override
    public void onLoadFailed() {
      // Reports not-ready before scheduling a retry.
      if (callback != null) callback.setRewardVideoReady(false);

      // Retry n waits n*1000+3000 ms: 4 s for the first, 13 s for the tenth, 85 s in total. After
      // 10 retries loading stops until a closed ad (onAdClosed) resets the count.
      if (s_rewardRetryCount < 10) {
        s_rewardRetryCount++;
        BaseThreadHelper.runInWorkThreadPool(rewardLoadTask, s_rewardRetryCount * 1000 + 3000);
      }
    }
    @Override
    public void onLoadSucceeded() {
      if (callback != null) callback.setRewardVideoReady(true);
    }
  };

  public static void showRewardVideo() {
    try {
      if (!initialized) {
        Logger.error("MSAD showRewardAd: not initialized");
        if (callback != null) callback.onRewardVideoShowResult(false);
        return;
      }
      if (activityRef == null || activityRef.get() == null) {
        Logger.error("MSAD showRewardAd: Activity is null");
        if (callback != null) callback.onRewardVideoShowResult(false);
        return;
      }

      MsRewardVideoAd rewardVideoAd = MsRewardVideoAd.getInstance(activityRef.get());
      rewardVideoAd.setVideoAdListener(new VideoAdListener() {
        @Override
        public void onAdOpened() {
          // Success is reported when the ad opens. Failure is reported when not initialized, with
          // no live activity, on onAdFailedToShow or on an exception.
          if (callback != null) callback.onRewardVideoShowResult(true);
        }
        @Override
        public void onAdRewarded() {
          if (callback != null) {
            Logger.info("onVideoAdReward MS AD SDK 通知发放激励");
            callback.onRewardVideoClosed(true);
          }
        }
        @Override
        public void onAdClosed() {
          if (callback != null) callback.onRewardVideoFinished();
          // After a close the retry budget is reset and a readiness check is scheduled 5 s later.
          s_rewardRetryCount = 0;
          BaseThreadHelper.runInWorkThreadPool(rewardLoadTask, 5000L);
        }
        @Override
        public void onAdFailed(String msg) {
          if (callback != null) callback.onRewardVideoClosed(false);
        }

        @Override
        public void onAdClicked() {
          if (callback != null) callback.onRewardVideoClicked();
        }

        @Override
        public void onAdFailedToShow(String msg) {
          if (callback != null) callback.onRewardVideoShowResult(false);
        }
      });
      rewardVideoAd.show("reward_video");
    } catch (Exception ex) {
      Logger.error("MSAD showRewardAd error: " + ex.getMessage());
      if (callback != null) callback.onRewardVideoShowResult(false);
    }
  }

  public static void loadInterstitialAd(String interstitialUnitId) {
    if (activityRef == null || activityRef.get() == null) return;
    try {
      // Each call replaces interstitialAd with a new instance for the given unit id. The load
      // callback is attached afterwards on a worker thread by interstitialLoadTask.
      interstitialAd = new MsInterstitialAd(activityRef.get(), interstitialUnitId);
      BaseThreadHelper.runInWorkThreadPool(new DelayedTask(interstitialLoadTask));
    } catch (Exception ex) {
      Logger.error("MSAD loadInterstitialAd error: " + ex.getMessage());
    }
  }

  public static Runnable interstitialLoadTask = new Runnable() {
    @Override
    public void run() {
      try {
        if (interstitialAd != null) {
          interstitialAd.setLoadCallBack(interstitialLoadCallback);
        }
      } catch (Exception ex) { }
    }
  };

  public static InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback() {
    @Override
    public void onLoadSucceeded(String action) {
      if (callback != null) {
        s_interstitialRetryCount = 0;
        callback.onInterstitialLoadResult(action, true);
      }
    }
    @Override
    public void onLoadFailed(String msg) {
      if (callback != null) callback.onInterstitialLoadResult(msg, false);

      // Retry n waits n*1000+3000 ms: 4 s, 5 s and 6 s for the three retries.
      if (interstitialAd != null && s_interstitialRetryCount < 3) {
        s_interstitialRetryCount++;
        BaseThreadHelper.runInWorkThreadPool(interstitialLoadTask, s_interstitialRetryCount * 1000 + 3000);
      }
    }
  };

  public static void showInterstitialAdInternal(String unitId) {
    try {
      if (!initialized) {
        Logger.error("MSAD showInterstitialAD: not initialized");
        if (callback != null) callback.onInterstitialShowResult(false);
        return;
      }

      // With no interstitial instance this returns without calling the callback, unlike the
      // not-initialized case above.
      if (interstitialAd == null){
        return;
      }
      interstitialAd.setInterstitialAdListener(new InterstitialAdListener(){
        @Override
        public void onOpened() {
          if (callback != null) callback.onInterstitialShowResult(true);
        }
        @Override
        public void onShowFailed(String msg) {
          if (callback != null) callback.onInterstitialShowResult(false);
        }
        @Override
        public void onClicked() {
          if (callback != null) callback.onInterstitialClicked();
        }
        @Override
        public void onClosed() {
          if (callback != null) callback.onInterstitialClosed();
          // Closing resets the retry count but schedules no new load.
          s_interstitialRetryCount = 0;
        }
      });
      interstitialAd.show();
    } catch (Exception ex) {
      Logger.error("MSAD showInterstitialAD error: " + ex.getMessage());
      if (callback != null) callback.onInterstitialShowResult(false);
    }
  }

  public static void onActivityStart(Activity activity){
    // Start, resume and restart forward to the SDK whether or not it is initialized. Stop, pause,
    // back and destroy forward only after init.
    MssdkWrapper.onStart(activity);
  }
  public static void onActivityStop(Activity activity) {
    if (initialized) {
      MssdkWrapper.onStop(activity);
    }
  }

  public static void onActivityResume(final Activity activity) {
    AppStateTracker.markActive();
    MssdkWrapper.onResume(activity);
  }

  public static void onActivityPause(Activity activity) {
    // The tracker is marked PAUSED even before init.
    AppStateTracker.markPaused();
    if (initialized) {
      MssdkWrapper.onPause(activity);
    }
  }

  public static void onActivityRestart(Activity activity) {
    // Re-points the activity reference to the restarting activity before forwarding.
    setActivity(activity);
    MssdkWrapper.onRestart(activity);
  }

  public static void onActivityDestroy(Activity activity) {
    // The tracker is marked KILLED whether or not the SDK was initialized.
    AppStateTracker.markKilled();

    if (initialized) {
      try {
        if (activity != null) MssdkWrapper.onDestroy(activity);

      } catch (Exception ex) {
        Logger.error("MSAD onActivityDestroy error: " + ex.getMessage());
      }
      if (activityRef != null) {
        activityRef.clear();
        activityRef = null;
      }
      // Once this is cleared, a later initMsSdk with a newly attached activity calls MsSDK.init
      // again.
      initialized = false;
    }
  }

  public static void onBackPressed(Activity activity) {
    if(initialized) {
      MssdkWrapper.onBackPressed(activity);
    }
  }

  public static void showInterstitialAdOnUi(final String unitId) {
    if (activityRef != null && activityRef.get() != null) {
      // runOnUiThread runs at once when already on the UI thread and is posted otherwise; with no
      // live activity the fallback posts through BaseThreadHelper.runOnMainThread.
      activityRef.get().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showInterstitialAdInternal(unitId);
        }
      });
      return;
    }
    BaseThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        showInterstitialAdInternal(unitId);
      }
    });
  }

  public static void showRewardAdNow() {
    // Same dispatch as showInterstitialAdOnUi, for the reward video.
    if (activityRef != null && activityRef.get() != null) {
      activityRef.get().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showRewardVideo();
        }
      });
      return;
    }
    BaseThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        showRewardVideo();
      }
    });
  }

  public static boolean isAdReady(Activity activity, boolean isRewardVideoAd) {
    if (!initialized) return false;

    if (isRewardVideoAd) {
      // For reward checks, the passed activity is adopted only when no live activity is held.
      // Interstitial checks ignore the activity, and any exception gives false.
      if (activity != null && (activityRef == null || activityRef.get() == null)) {
        setActivity(activity);
      }
      if (activityRef == null || activityRef.get() == null) return false;

      try {
        return MsRewardVideoAd.getInstance(activityRef.get()).isReady();
      } catch (Exception ex) {
        Logger.error("MSAD isReady error: " + ex.getMessage());
        return false;
      }
    } else {
      if (interstitialAd == null) return false;
      try {
        return interstitialAd.isReady();
      } catch (Exception ex) {
        Logger.error("MSAD isReady error: " + ex.getMessage());
        return false;
      }
    }
  }

  /**
   * Only stores state; initMsSdk must still be called to start the SDK.
   */
  public static void attach(Activity activity, String unitId, AdManager.AdCallback cb) {
    setActivity(activity);
    callback = cb;
    interstitialUnitId = unitId;
  }

  /**
   * Runs on the calling thread, unlike showInterstitialAdOnUi.
   */
  public static void showInterstitialAd(String unitId) {
    showInterstitialAdInternal(unitId);
  }

  public static void requestInterstitialAd(String unitId) {
    loadInterstitialAd(unitId);
  }

  /**
   * Runs on the calling thread, unlike showRewardAdNow.
   */
  public static void showRewardAd() {
    showRewardVideo();
  }

  public static int getRewardRetryCount() {
    return s_rewardRetryCount;
  }

  public static int setRewardRetryCount(int value) {
    s_rewardRetryCount = value;
    return s_rewardRetryCount;
  }

  /**
   * Returns the count from before the increment.
   */
  public static int getAndIncrementRewardRetryCount() {
    return s_rewardRetryCount++;
  }

  public static Runnable getRewardLoadTask() {
    return rewardLoadTask;
  }

  public static boolean setInitialized(boolean value) {
    initialized = value;
    return initialized;
  }

  public static MsInterstitialAd getInterstitialAd() {
    return interstitialAd;
  }

  public static InterstitialLoadCallback getInterstitialListener() {
    return interstitialLoadCallback;
  }

  public static WeakReference getActivityRef() {
    return activityRef;
  }

  public static AdManager.AdCallback getCallback() {
    return callback;
  }

  public static int getInterstitialRetryCount() {
    return s_interstitialRetryCount;
  }

  public static int setInterstitialRetryCount(int value) {
    s_interstitialRetryCount = value;
    return s_interstitialRetryCount;
  }

  public static int getAndIncrementInterstitialRetryCount() {
    return s_interstitialRetryCount++;
  }

  public static Runnable getInterstitialLoadTask() {
    return interstitialLoadTask;
  }

  public static AdLoadCallback getRewardLoadCallback() {
    return rewardLoadCallback;
  }

  public static String getInterstitialUnitId() {
    return interstitialUnitId;
  }
}

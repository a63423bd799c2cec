/*
 * Static facade that activity lifecycle code and game code call for ads. Almost every method
 * forwards unchanged to MsAdController, which holds the shared state. attach must come before init
 * for the SDK to start: without an attached activity init only records a pending flag.
 * onActivityResume is the one hook with its own logic, using resumeSeq to drop stale delayed
 * resumes.
 */
package org.brironor.sdk.ad;

import android.app.Activity;

import com.ms.sdk.MssdkWrapper;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.sdk.AppStateTracker;

public class AdManager {
  /**
   * Generation counter bumped by each resume and each pause. A delayed resume task acts only if
   * the value it captured is still current. volatile makes writes from the calling thread visible
   * to the worker thread that checks it.
   */
  private static volatile int resumeSeq;

  /**
   * Does nothing.
   */
  public static void onAppCreate() {
  }

  public static void init(String interstitialUnit) {
    MsAdController.initMsSdk(interstitialUnit);
  }

  public static void attach(Activity activity, String interstitialUnit, AdCallback callback) {
    MsAdController.attach(activity, interstitialUnit, callback);
  }



  public static void onActivityStart(Activity activity) {
    MsAdController.onActivityStart(activity);
  }

  public static void onActivityStop(Activity activity) {
    MsAdController.onActivityStop(activity);
  }

  /**
   * Unlike the other hooks, resume bypasses MsAdController. It runs 50 ms later on a worker thread
   * and calls MssdkWrapper.onResume even before init. A pause arriving within those 50 ms
   * skips this pending run.
   */
  public static void onActivityResume(final Activity activity) {
    // Example: a resume sets seq to 5; a pause within 50 ms bumps resumeSeq to 6, so the task sees
    // 5 != 6 and returns without marking the app active. A second resume also supersedes the
    // first.
    final int seq = ++resumeSeq;
    BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
      @Override
      public void run() {
        if (seq != resumeSeq) {
          return;
        }
        AppStateTracker.markActive();
        MssdkWrapper.onResume(activity);
      }
    }), 50L);
  }

  public static void onActivityPause(Activity activity) {
    // Bumped before forwarding so any pending resume task is cancelled;
    // MsAdController.onActivityPause then marks the tracker PAUSED.
    resumeSeq++;
    MsAdController.onActivityPause(activity);
  }

  public static void onActivityRestart(Activity activity) {
    MsAdController.onActivityRestart(activity);
  }

  public static void onActivityDestroy(Activity activity) {
    MsAdController.onActivityDestroy(activity);
  }

  public static void onBackPressed(Activity activity) {
    MsAdController.onBackPressed(activity);
  }

  /**
   * true checks the reward video and false checks the interstitial.
   */
  public static boolean isAdReady(Activity activity, boolean isRewardVideoAd) {
    return MsAdController.isAdReady(activity, isRewardVideoAd);
  }

  public static void showRewardAd() {
    MsAdController.showRewardAdNow();
  }

  public static void showInterstitialAd(String unitId) {
    MsAdController.showInterstitialAdOnUi(unitId);
  }

  /**
   * Receives results from MsAdController's ad listeners. A granted reward arrives as
   * onRewardVideoClosed(true) and a failed ad as onRewardVideoClosed(false), while
   * onRewardVideoFinished comes from the ad closing.
   */
  public interface AdCallback {
    void setRewardVideoReady(boolean ready);
    void onRewardVideoClicked();
    void onRewardVideoShowResult(boolean success);
    void onRewardVideoFinished();
    void onRewardVideoClosed(boolean rewarded);


    void onInterstitialLoadResult(String action, boolean success);
    void onInterstitialShowResult(boolean opened);
    void onInterstitialClicked();
    void onInterstitialClosed();

  }
}

/*
 * Attaches AdManager to a Robolectric activity with an AdCallback that appends a short text to
 * calls for each event, so a test can compare the whole event sequence. The tests drive SDK init,
 * reward and interstitial shows, load-failure retries and privacy status through AdManager,
 * MsAdController and MsSDK. idle() drains the main and background loopers where this work is
 * posted, and logged() searches ShadowLog. setUp re-attaches the callback and marks the controller
 * uninitialized before each test.
 */
package org.brironor.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.aly.sdk.ALYAnalysis;
import com.ms.sdk.MsSDK;
import com.ms.sdk.privacy.PrivacyManager;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.brironor.base.lib.utils.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import adconfig.AdConfig;

/**
 * The ad jobs as the game calls them through AdManager, as far as they run without the
 * hidden strings: the online config's keys and the SDK's request strings are empty, so no config
 * arrives and no ad loads through the wrappers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    Activity activity;
    /**
     * Copy-on-write because callbacks may be delivered on the background thread while the test
     * reads.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();

    final AdManager.AdCallback callback = new AdManager.AdCallback() {
        public void setRewardVideoReady(boolean ready) { calls.add("ready " + ready); }
        public void onRewardVideoClicked() { calls.add("rv clicked"); }
        public void onRewardVideoShowResult(boolean success) { calls.add("rv show " + success); }
        public void onRewardVideoFinished() { calls.add("rv finished"); }
        public void onRewardVideoClosed(boolean rewarded) { calls.add("rv closed " + rewarded); }
        public void onInterstitialLoadResult(String action, boolean success) { calls.add("il load " + success); }
        public void onInterstitialShowResult(boolean opened) { calls.add("il show " + opened); }
        public void onInterstitialClicked() { calls.add("il clicked"); }
        public void onInterstitialClosed() { calls.add("il closed"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.attach(activity, "il-unit", callback);
        // Each test starts from an uninitialized controller unless it sets the flag itself.
        MsAdController.setInitialized(false);
    }

    void idle() {
        // Three rounds let work that one looper posts to the other run before the test checks
        // calls.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ThreadUtils.background().getLooper()).idle();
        }
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void sdkInitRunsToTheOnlineConfigRequestAndReportsItsFailure() throws Exception {
        // Debug logging is switched on so the init failure line can be found in ShadowLog.
        Logger.setDebugEnabled(true);
        AdManager.init("il-unit");
        // init sets the analytics platform parameter before any network work.
        assertEquals("mssdk", AnalyticsEventBuilder.globalParams.get("__sdk_platform"));
        // Init fails on another thread, so the log is polled for up to 300 × 10 ms = 3 s.
        for (int i = 0; i < 300 && !logged("MSSDK init fail, no online config"); i++) {
            Thread.sleep(10);
        }
        assertTrue(logged("MSSDK init fail, no online config"));
        assertFalse(MsAdController.initialized);
        // After a failed init no reward ad counts as ready.
        assertFalse(AdManager.isAdReady(activity, true));
    }

    @Test
    public void rewardVideoShowWithoutLoadedAdFailsAndEndsTheShow() {
        AdManager.showRewardAd();
        idle();
        // Uninitialized, the show fails at once and nothing else is reported.
        assertEquals("rv show false", calls.get(0));

        MsAdController.setInitialized(true);
        // A nonzero retry count shows that a failed show resets it.
        MsAdController.setRewardRetryCount(4);
        calls.clear();
        AdManager.showRewardAd();
        idle();
        // Initialized but with no ad loaded, the show fails and then reports the show as finished.
        assertEquals("[rv show false, rv finished]", calls.toString());
        assertEquals(0, MsAdController.getRewardRetryCount());
    }

    @Test
    public void rewardLoadFailuresRetryAtMostTenTimes() {
        MsAdController.setRewardRetryCount(9);
        // From 9 the first failure takes the count to 10 and the second leaves it there, each
        // reporting the ad as not ready.
        MsAdController.rewardLoadCallback.onLoadFailed();
        MsAdController.rewardLoadCallback.onLoadFailed();
        assertEquals(10, MsAdController.getRewardRetryCount());
        assertEquals("[ready false, ready false]", calls.toString());
    }

    @Test
    public void interstitialShowWithoutLoadedAdFailsAndCloses() {
        AdManager.showInterstitialAd("il-unit");
        idle();
        assertEquals("[il show false]", calls.toString());

        MsAdController.setInitialized(true);
        // Starts an interstitial load for the unit before the show, so the show runs with a load
        // pending instead of uninitialized.
        MsAdController.loadInterstitialAd("il-unit");
        calls.clear();
        AdManager.showInterstitialAd("il-unit");
        idle();
        // Here a failed show is followed by a close, so the game leaves the ad state.
        assertEquals("[il show false, il closed]", calls.toString());
    }

    @Test
    public void interstitialLoadFailuresRetryAtMostThreeTimes() {
        MsAdController.setInitialized(true);
        MsAdController.loadInterstitialAd("il-unit");
        MsAdController.setInterstitialRetryCount(2);
        // From 2 the first failure reaches the cap of 3 and the second stays there; each failure
        // is still reported.
        MsAdController.interstitialLoadCallback.onLoadFailed("il-unit");
        MsAdController.interstitialLoadCallback.onLoadFailed("il-unit");
        assertEquals(3, MsAdController.getInterstitialRetryCount());
        // A success resets the count to 0 and is reported as a loaded result.
        MsAdController.interstitialLoadCallback.onLoadSucceeded("il-unit");
        assertEquals(0, MsAdController.getInterstitialRetryCount());
        assertEquals("[il load false, il load false, il load true]", calls.toString());
    }

    @Test
    public void privacyStatusIsKeptAndDenialStopsPersonalisedAds() {
        MsSDK.setAccessPrivacyInfoStatus(activity, PrivacyManager.AccessPrivacyNameEnum.GDPR,
                PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted);
        assertEquals(PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted,
                MsSDK.getAccessPrivacyInfoStatus(activity, PrivacyManager.AccessPrivacyNameEnum.GDPR));
        // With consent accepted no non-personalised flag is passed to the networks.
        assertFalse(new AdConfig(activity).getNetworkExtras().containsKey("npa"));

        // A session parameter is set so the test can see that denial clears it.
        AnalyticsEventBuilder.putSessionParam("__env", "1");
        MsSDK.setAccessPrivacyInfoStatus(activity, PrivacyManager.AccessPrivacyNameEnum.GDPR,
                PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied);
        assertEquals(PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied,
                MsSDK.getAccessPrivacyInfoStatus(activity, PrivacyManager.AccessPrivacyNameEnum.GDPR));
        // CCPA was never set, so it reads as unknown while GDPR is denied.
        assertEquals(PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown,
                MsSDK.getAccessPrivacyInfoStatus(activity, PrivacyManager.AccessPrivacyNameEnum.CCPA));
        // After denial the extras ask the networks for non-personalised ads.
        assertEquals("1", new AdConfig(activity).getNetworkExtras().getString("npa"));
        assertTrue(AnalyticsEventBuilder.sessionParams.isEmpty());
        assertFalse(ALYAnalysis.privacyAccess);

        // A Unity host's number that names no privacy type answers unknown.
        com.ms.sdk.unity.MsBaseProxy.setActivity(activity);
        assertEquals(PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown.ordinal(),
                com.ms.sdk.unity.MsPolyProxy.getAccessPrivacyInfoStatus(99));
    }
}

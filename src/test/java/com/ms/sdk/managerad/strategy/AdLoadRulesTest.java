package com.ms.sdk.managerad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.aly.sdk.ALYAnalysis;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.sdk.MsInterstitialAd;
import com.ms.sdk.MsRewardVideoAd;
import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.ConfigItem;
import com.ms.sdk.managerad.config.RewardVideoConfig;
import com.ms.sdk.managerad.load.AdLoadListener;
import com.ms.sdk.managerad.load.LoadManager;
import com.ms.sdk.managerad.settings.AdSettings;
import com.peldetro.common.base.utils.ThreadUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The rules the ad loads rest on, run over the AdMob stand-in: the load manager's cache and
 * timeout, the parallel strategy's winner and retries, and where ad revenue is reported.
 */
@RunWith(RobolectricTestRunner.class)
// The SDK packages are instrumented so their System.currentTimeMillis() follows the test clock.
@Config(application = Application.class, instrumentedPackages = {"com.ms.sdk"})
public class AdLoadRulesTest {
    Activity activity;

    static class Recorder implements AdLoadListener<MsAffInfo> {
        final List<String> results = new CopyOnWriteArrayList<>();

        @Override
        public void onBidded(MsAffInfo info, double price, String currency, String extra) {
        }

        @Override
        public void onError(MsAffInfo info, String error) {
            results.add("error " + info.mAffKey + " " + error);
        }

        @Override
        public void onLoaded(MsAffInfo info) {
            results.add("loaded " + info.mAffKey);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the SDK its Activity, as the game does by creating its interstitial.
        new MsInterstitialAd(activity, "il");
        AdSettings.getInstance().setMaxRetry(0);
    }

    static MsAffInfo info(String network, String unit) {
        MsAffInfo info = new MsAffInfo(MsAdType.REWARDVIDEO);
        info.mAffName = network;
        info.mAffKey = unit;
        info.mAffJson = "{}";
        return info;
    }

    static ConfigItem config(String placement, MsAffInfo... infos) {
        RewardVideoConfig config = new RewardVideoConfig();
        config.setUpPlacement(placement);
        config.setAffInfos(new ArrayList<>(Arrays.asList(infos)));
        return config;
    }

    /** Runs the main and background loopers until the condition holds (pools run on real threads). */
    static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ThreadUtils.background().getLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    @Test
    public void loadManagerCachesLoadedAdAndServesItAtOnce() throws Exception {
        MsAffInfo info = info("admob", "unit-cache");
        ConfigItem config = config("cache", info);
        final Recorder first = new Recorder();
        LoadManager.getInstance().putAdToLoad(config, info, first);
        runUntil(() -> first.results.size() == 1);
        assertEquals("loaded unit-cache", first.results.get(0));
        MsBaseAdapter ad = LoadManager.getInstance().getLoadedAd(info.getPrimaryKey());
        assertTrue(ad.isValid());
        assertNotNull(ad.getRequestId());

        // A second request is answered from the cache, on the caller's thread.
        Recorder second = new Recorder();
        LoadManager.getInstance().putAdToLoad(config, info, second);
        assertEquals(Arrays.asList("loaded unit-cache"), second.results);
        assertSame(ad, LoadManager.getInstance().getLoadedAd(info.getPrimaryKey()));

        // A network the factory does not build is reported at once.
        Recorder unknown = new Recorder();
        MsAffInfo other = info("othernet", "u");
        LoadManager.getInstance().putAdToLoad(config("other", other), other, unknown);
        assertEquals(Arrays.asList("error u " + LoadManager.ADAPTER_FACTORY_NULL_KEY), unknown.results);
    }

    @Test
    public void loadStillRunningAfterTwoMinutesTimesOut() throws Exception {
        MsAffInfo info = info("admob", "unit-slow");
        Recorder recorder = new Recorder();
        // The stand-in answers on the main looper, which is not run here: the load stays pending.
        LoadManager.getInstance().putAdToLoad(config("slow", info), info, recorder);
        LoadManager.getInstance().setTimerActive(true);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        shadowOf(ThreadUtils.background().getLooper()).idle();
        assertTrue(recorder.results.isEmpty());
        // A second request for the same ad joins the running load; its clock is not restarted.
        Recorder joined = new Recorder();
        LoadManager.getInstance().putAdToLoad(config("slow", info), info, joined);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        shadowOf(ThreadUtils.background().getLooper()).idle();
        assertTrue(recorder.results.contains("error unit-slow AD_LOAD_TIME_OUT"));
        assertTrue(joined.results.contains("error unit-slow AD_LOAD_TIME_OUT"));
    }

    @Test
    public void parallelStrategyHandsOutFirstLoadedAdInConfigOrder() throws Exception {
        // The first network fails to load (no ad unit), the next two load.
        final ConfigItem config = config("winner", info("admob", ""), info("admob", "unit-b"), info("admob", "unit-c"));
        RequestStrategyFactory.load(config, activity);
        final RequestStrategy strategy = RequestStrategyFactory.getStrategy(config);
        runUntil(() -> strategy.getLoadedAdNames().size() == 1
                && LoadManager.getInstance().getLoadedAd(config.getAffInfos().get(2).getPrimaryKey()) != null);

        MsBaseAdapter winner = strategy.peekAdapter(activity, "", false);
        assertEquals("unit-b", winner.getAffInfo().mAffKey);

        // Once shown it is dropped from the loaded ads and the next one wins.
        winner.show();
        strategy.onAdapterShowed(winner);
        shadowOf(ThreadUtils.background().getLooper()).idle();
        assertEquals("unit-c", strategy.peekAdapter(activity, "", false).getAffInfo().mAffKey);
    }

    @Test
    public void failedLoadRetriesWithConfiguredDelaysUpToMaxRetry() throws Exception {
        AdSettings settings = AdSettings.getInstance();
        settings.setMaxRetry(2);
        settings.setRetryDelays(new long[] {15000, 20000});
        assertEquals(20000, settings.getRetryDelay(7));

        MsAffInfo failing = info("admob", "");
        final ParallelRequestStrategy strategy = new ParallelRequestStrategy(null);
        strategy.setConfig(config("retry", failing));
        strategy.startLoading(activity);
        final String key = failing.getPrimaryKey();
        final ParallelRequestStrategy.AffInfoGroup group = strategy.groupByAffInfo.get(failing);
        runUntil(() -> !group.pendingInfos.isEmpty());
        advanceAndRun(0);
        assertNull(strategy.retryCounts.get(key));

        // The first retry waits 15 s, the second 20 s; there is no third.
        advanceAndRun(14);
        assertNull(strategy.retryCounts.get(key));
        advanceAndRun(2);
        assertEquals(Integer.valueOf(1), strategy.retryCounts.get(key));
        advanceAndRun(19);
        assertEquals(Integer.valueOf(1), strategy.retryCounts.get(key));
        advanceAndRun(2);
        assertEquals(Integer.valueOf(2), strategy.retryCounts.get(key));
        advanceAndRun(60);
        assertEquals(Integer.valueOf(2), strategy.retryCounts.get(key));
    }

    /** Advances the clock, then lets the delayed reload, its load and its failure run. */
    static void advanceAndRun(int seconds) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        for (int i = 0; i < 20; i++) {
            shadowOf(ThreadUtils.background().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void admobRevenueGoesToAlyAndAppsFlyerButNotFirebase() {
        MsRewardVideoAd ad = MsRewardVideoAd.getInstance(activity);
        ALYAnalysis.EVENTS.clear();
        AppsFlyerLib.getInstance().events.clear();
        com.google.firebase.FirebaseApp.initializeApp(activity); // Firebase there to take a report
        ad.getLogAdRevenue("{\"revenue\":\"2500000\",\"UnitId\":\"unit-r\",\"AdSourceName\":\"AdMob Network\"}", activity);

        assertEquals(1, ALYAnalysis.EVENTS.size());
        String aly = ALYAnalysis.EVENTS.get(0);
        assertTrue(aly, aly.startsWith("T0_AD_REV ") && aly.contains("REVENUE=2.5") && aly.contains("AD_UNIT=unit-r")
                && aly.contains("SOURCE=admob"));
        assertEquals(1, AppsFlyerLib.getInstance().events.size());
        assertTrue(AppsFlyerLib.getInstance().events.get(0).startsWith("af_ad_revenue {"));
        assertTrue(AppsFlyerLib.getInstance().started);
        assertTrue(FirebaseAnalytics.getInstance(activity).events.stream().noneMatch(e -> e.startsWith("ad_impression")));

        // A field missing from the impression data stops the whole report.
        ALYAnalysis.EVENTS.clear();
        ad.getLogAdRevenue("{\"revenue\":\"2500000\"}", activity);
        assertTrue(ALYAnalysis.EVENTS.isEmpty());
        assertFalse(AppsFlyerLib.getInstance().events.size() > 1);
    }
}

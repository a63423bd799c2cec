package com.ms.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.AdConfigManager;
import com.ms.sdk.managerad.config.RewardVideoConfig;
import com.ms.sdk.managerad.strategy.RequestStrategyFactory;
import com.ms.sdk.string.AdEventStrings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.AdsLog;

/** The Unity-facing layer driven through MsPolyProxy's static calls, as a Unity host makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityProxyTest {
    private final List<Field> labelled = new ArrayList<>();

    @Before
    public void setUp() {
        AdsLog.setDebug(true);
        MsBaseProxy.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        for (Field f : labelled) {
            f.set(null, "");
        }
    }

    /** The messages MsPolyProxy could not deliver (there is no Unity host here) and logged, as key|msg|value. */
    private static List<String> sent() {
        String undelivered = MsBaseProxy.TAG + "not delivered: ";
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith(undelivered)) out.add(item.msg.substring(undelivered.length()));
        }
        return out;
    }

    /** Waits for the messages to place id placeId that the managers queue and send on the main thread. */
    private List<String> sentTo(String placeId, int count) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 50 && out.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            out.clear();
            for (String s : sent()) {
                if (s.endsWith("|" + placeId)) out.add(s);
            }
        }
        return out;
    }

    @Test
    public void unityHostInitConsentAndInterstitial() throws Exception {
        assertEquals("---- unity ini MsSDK Susscess-----", MsPolyProxy.initSDK("GameObj", "OnMsg"));
        MsPolyProxy.AndroidUmp("GameObj", "OnMsg");
        assertTrue(sent().contains("MS_Ump_Result|ump Select Complete|"));
        assertTrue(MsPolyProxy.canRequestAds());

        MsPolyProxy.setInterstitialCallbackAt("");
        assertTrue(sent().contains("|the cpPlaceId is empty|"));
        // No ad is ready (the config is hidden): the show fails and the ad closes.
        MsPolyProxy.showInterstitial("il1");
        assertEquals(List.of("||il1", "|Interstitial Ad onDisplayedFail() \uff1aAds not ready|il1", "||il1"),
                sentTo("il1", 3));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardedShowsReachUnity() throws Exception {
        // The event keys are hidden (empty); each is labelled with its own field name here.
        for (Field f : AdEventStrings.class.getFields()) {
            if (f.getName().startsWith("REWARDED_") && f.getName().endsWith("_EVENT")) {
                f.set(null, f.getName());
                labelled.add(f);
            }
        }
        MsPolyProxy.initSDK("GameObj", "OnMsg");
        // No ad is ready (the config is hidden): the show fails and the ad closes.
        MsPolyProxy.showRewardVideo("rv1");
        assertEquals(List.of("REWARDED_SHOW_EVENT||rv1",
                "REWARDED_SHOW_FAILED_EVENT|: Ads not ready,try it later|rv1",
                "REWARDED_CLOSED_EVENT||rv1"), sentTo("rv1", 3));

        // The rewarded placement the online config would give, with one AdMob unit, loaded.
        MsAffInfo info = new MsAffInfo(MsAdType.REWARDVIDEO);
        info.mAffName = "admob";
        info.mAffKey = "unit-r";
        info.mAffJson = "{}";
        RewardVideoConfig config = new RewardVideoConfig();
        config.setAffInfos(new ArrayList<>(List.of(info)));
        Field configs = AdConfigManager.class.getDeclaredField("rewardVideoConfigs");
        configs.setAccessible(true);
        ((Map<String, RewardVideoConfig>) configs.get(AdConfigManager.getInstance()))
                .put(MsAdType.REWARDVIDEO + "_" + AdEventStrings.CONFIG_KEY_SUFFIX, config);
        RequestStrategyFactory.load(config, MsBaseProxy.getActivity());
        for (int i = 0; i < 50 && !MsPolyProxy.isRewardReady(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        MsPolyProxy.showRewardVideo("rv2");
        assertEquals(List.of("REWARDED_SHOW_EVENT||rv2", "REWARDED_SHOWN_EVENT||rv2", "REWARDED_COMPLETED_EVENT||rv2",
                "REWARDED_REWARD_GIVEN_EVENT||rv2", "REWARDED_CLOSED_EVENT||rv2"), sentTo("rv2", 5));
    }
}

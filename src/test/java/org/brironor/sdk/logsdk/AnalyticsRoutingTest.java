/*
 * Robolectric tests of how LogEventRouter, AnalyticsLogger and AppsFlyerManager fan events out to
 * ALYAnalysis, AppsFlyer, ThinkingData, Facebook's AppEventsLogger and ZFLogReport, checked
 * through the event lists those classes expose. setUp clears the lists, drops both static
 * ThinkingData instances and calls ThinkData.initSDK, keeping the new SDK's events as ta and
 * AppsFlyer's as af. Events are compared as strings, so key order and number formatting are part
 * of each expectation.
 */
package org.brironor.sdk.logsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.aly.sdk.ALYAnalysis;
import com.aly.zflog.ZFLogReport;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.brironor.base.lib.utils.SpStore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsRoutingTest {
    Context context;
    List<String> af;
    List<String> ta;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SpStore.init(context);
        ALYAnalysis.EVENTS.clear();
        af = AppsFlyerLib.getInstance().events;
        af.clear();
        // Both static instances are cleared so initSDK below cannot pick up one left, with its
        // events, by an earlier test.
        ThinkData.thinkingAnalyticsSDK = null;
        ThinkingAnalyticsSDK.instance = null;
        // Set back to false each time because droppedEvents turns reporting off.
        ThinkData.reportDisabled = false;
        ThinkData.initSDK(context, "http://127.0.0.1", "app1");
        ta = ThinkData.thinkingAnalyticsSDK.events;
    }

    /**
     * Returns the first ThinkingData event whose JSON text contains "#event_name":"<name>" exactly
     * as written, or null.
     */
    String taEvent(String name) {
        for (String e : ta) if (e.contains("\"#event_name\":\"" + name + "\"")) return e;
        return null;
    }

    @Test
    public void comEventReachesAlyThinkingDataAndAppsFlyer() throws Exception {
        // aly_key T0EE with aly_subKey first_spin is expected to log first_spin to ALY and to
        // AppsFlyer with no values, and a ThinkingData event carrying uid and coins_amount.
        LogEventRouter.dispatchLogEvent(context, "logevent_com",
                "{\"aly_key\":\"T0EE\",\"aly_subKey\":\"first_spin\",\"uid\":\"u1\",\"coins_amount\":\"900\"}");
        assertEquals(List.of("first_spin"), ALYAnalysis.EVENTS);
        assertEquals(List.of("first_spin {}"), af);
        JSONObject props = new JSONObject(taEvent("first_spin")).getJSONObject("properties");
        assertEquals("u1", props.optString("uid"));
        assertEquals("900", props.optString("coins_amount"));
    }

    @Test
    public void levelUpMapsFieldsAndPlaceholdersGoToAlyOnly() throws Exception {
        LogEventRouter.dispatchLogEvent(context, "logevent_levelup", "{\"aly_key\":\"T0F\",\"uid\":\"u1\",\"user_level\":\"12\","
                + "\"user_vip_level\":\"3\",\"coins_amount\":\"900\",\"gems_amount\":\"5\",\"new_user\":\"0\",\"hot_ver\":\"7\",\"ta_key\":\"user_level_up\"}");
        // The ALY string maps fields to one-letter keys, e.g. coins_amount 900 to A, gems_amount 5
        // to B, user_level 12 to L, uid to U and user_vip_level 3 to V; the rest read "0". hot_ver
        // is not among them.
        assertEquals(List.of("T0F {A=900, B=5, C=0, D=0, E=0, F=0, G=0, H=0, I=0, L=12, U=u1, V=3, Z=0}"), ALYAnalysis.EVENTS);
        JSONObject t0f = new JSONObject(taEvent("T0F")).getJSONObject("properties");
        assertEquals("12", t0f.optString("L"));
        assertEquals("7", t0f.optString("hot_ver"));
        // The "0" fillers stay out of ThinkingData: H is absent, so optString gives "".
        assertEquals("", t0f.optString("H"));
        // ta_key adds a second ThinkingData event by that name; a level-up sends nothing to
        // AppsFlyer.
        assertTrue(taEvent("user_level_up") != null);
        assertTrue(af.isEmpty());
    }

    @Test
    public void facebookLoginFallsBackToTheCachedToken() {
        // The cached token belongs to fb1 and expires a minute from now.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("tok", "fb1", System.currentTimeMillis() + 60000));
        // With login_type "2" everything uses fb1: ALY user id and login_facebook event, AppsFlyer
        // af_login, ThinkingData account id, plus user_create because new_user is "1".
        LogEventRouter.dispatchLogEvent(context, "logevent_login", "{\"login_type\":\"2\",\"uid\":\"fb1\",\"new_user\":\"1\"}");
        assertEquals("fb1", ALYAnalysis.getUserId());
        assertTrue(ALYAnalysis.EVENTS.contains("login_facebook fb1"));
        assertEquals(List.of("af_login {}"), af);
        assertEquals("fb1", ThinkData.thinkingAnalyticsSDK.accountId);
        assertTrue(taEvent("user_create") != null);
    }

    @Test
    public void droppedEvents() {
        // Invalid JSON, then JSON with no aly_key; both must be dropped.
        LogEventRouter.dispatchLogEvent(context, "logevent_com", "not json");
        LogEventRouter.dispatchLogEvent(context, "logevent_com", "{\"uid\":\"no key\"}");
        // With reporting disabled the logevent_thinkdata event must not reach ThinkingData.
        ThinkData.setDisableReport(true);
        LogEventRouter.dispatchLogEvent(context, "logevent_thinkdata", "{\"ta_key\":\"spin\"}");
        assertTrue(ALYAnalysis.EVENTS.isEmpty());
        assertTrue(af.isEmpty());
        assertTrue(ta.toString(), taEvent("spin") == null);
    }

    @Test
    public void purchaseIsReportedToAppsFlyerFacebookAndZf() throws Exception {
        AppEventsLogger.EVENTS.clear();
        // priceTotalInDollar 499 becomes revenue 4.99 for both AppsFlyer and Facebook.
        AnalyticsLogger.reportPurchase(context, "{\"skuId\":\"coins1\",\"orderId\":\"o1\",\"priceTotalInDollar\":499}");
        assertEquals(1, af.size());
        assertTrue(af.get(0), af.get(0).startsWith("af_purchase {af_content_id=coins1, af_currency=USD, af_quantity=1, af_receipt_id=o1, af_revenue=4.99"));
        assertEquals(List.of("purchase 4.99 USD Bundle[{third_pay_type=guangrong}]"), AppEventsLogger.EVENTS);
        // The ZF report arrives asynchronously; waits up to about 2 s (100 × 20 ms).
        for (int i = 0; i < 100 && ZFLogReport.REPORTS.isEmpty(); i++) Thread.sleep(20);
        assertTrue(ZFLogReport.REPORTS.get(0).contains("guangrong"));
    }

    @Test
    public void purchaseModeChoosesPlainOrValidatedLogging() {
        AppsFlyerManager.setPurchaseMode("1");
        // Mode "1" logs the extras unchanged. In mode "3" an empty price logs nothing, and a price
        // logs currency, price and type instead of the extras.
        LogEventRouter.logWithExtras(context, Map.of("af_revenue", 1.0), "", "");
        AppsFlyerManager.setPurchaseMode("3");
        LogEventRouter.logWithExtras(context, Map.of("af_revenue", 1.0), "", "USD");
        LogEventRouter.logWithExtras(context, Map.of("af_revenue", 1.0), "0.99", "USD");
        assertEquals(List.of("af_purchase {af_revenue=1.0}",
                "af_purchase {currency=USD, price=0.99, type=ONE_TIME_PURCHASE}"), af);
    }

    @Test
    public void deepLinksReachTheCallback() throws Exception {
        List<String> links = new ArrayList<>();
        AppsFlyerManager.initialize(context, links::add);
        Map<String, Object> conversion = new LinkedHashMap<>();
        conversion.put("campaign", "deeplink");
        conversion.put("room", "42");
        // Conversion data reaches the callback as its entries joined in insertion order,
        // "campaign=deeplink&room=42", which the LinkedHashMap keeps.
        AppsFlyerLib.getInstance().conversionListener.onConversionDataSuccess(conversion);
        // A found link's value is URL-decoded for the callback, "onelink%3Froom%3D7" to
        // "onelink?room=7"; the NOT_FOUND result adds nothing.
        AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND,
                new DeepLink(new JSONObject("{\"deep_link_value\":\"onelink%3Froom%3D7\"}"))));
        AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null));
        assertEquals(List.of("campaign=deeplink&room=42", "onelink?room=7"), links);
        // initialize also sets AppsFlyer's customer user id to ALY's open id.
        assertEquals(ALYAnalysis.getOpenId(context), AppsFlyerLib.getInstance().customerUserId);
    }
}

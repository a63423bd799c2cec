/*
 * Robolectric tests that drive LuaPayManager and read every message it sends through its
 * SdkCallback, kept as "name json" lines in toLua. setUp resets the billing client's static state,
 * the GooglePay singleton and LuaPayManager's instance, so each test starts unconnected with
 * gem.499 (inapp) and vip.month (subs). await pumps the main looper until a probe answers
 * non-null. awaitLua consumes the first matching line, so repeated waits see new messages, while
 * sent only collects. The tests show submitRoleData buying, pay("verified") ending a saved order
 * and setDebugMode consuming.
 */
package org.brironor.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import org.brironor.sdk.SdkCallback;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/** Pay jobs, driven as PayBridge drives LuaPayManager for GameSupportLib's Lua calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuaPayManagerTest {

    private final List<String> toLua = new CopyOnWriteArrayList<>();
    private Cocos2dxActivity activity;
    private LuaPayManager pay;

    @Before
    public void setUp() {
        BillingClient.reset();
        BillingClient.putProduct("gem.499", "inapp", "$4.99", "USD", "Gems");
        BillingClient.putProduct("vip.month", "subs", "$9.99", "USD", "VIP");
        // GooglePay's static client and config, and the singleton's connecting flag, config flag
        // and current purchase fields, are cleared so no earlier connection or purchase carries
        // over.
        GooglePay.billingClient = null;
        GooglePay.billingConfig = null;
        GooglePay g = GooglePay.getInstance();
        g.connecting.set(false);
        g.configRequesting = false;
        g.currentSku = g.currentAccountId = g.currentPid = null;
        // Cleared so getInstance below builds a new manager.
        LuaPayManager.instance = null;
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        pay = LuaPayManager.getInstance();
        // PayBridge.payCallback: messages to Lua, the player id from GameSupportLib.
        pay.setCallback(new SdkCallback() {
            @Override
            public void doInvokeMessageToLua(String name, String param) {
                toLua.add(name + " " + param);
            }

            @Override
            public String getPlayerId() {
                // The player id that profile ids are matched against: "x@p1@pidA" is this
                // player's, "x@p2@pidB" another's.
                return "p1";
            }
        });
        // The tests then expect getUserId to read "" until a paid purchase is saved.
        pay.pay("clear");
    }

    /**
     * Up to 500 tries of idling the main looper, probing and sleeping 10 ms, about 5 s plus looper
     * work; the failure lists what reached Lua.
     */
    private <T> T await(Supplier<T> probe) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; sent to Lua: " + toLua);
    }

    private JSONObject awaitLua(String name) {
        return await(() -> {
            for (String line : toLua) {
                if (line.startsWith(name + " ")) {
                    // Removing the line lets a later awaitLua for the same name wait for a new
                    // message; the copy-on-write iterator is not disturbed.
                    toLua.remove(line);
                    try {
                        // The text after "name " is the JSON parameter.
                        return new JSONObject(line.substring(name.length() + 1));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
            return null;
        });
    }

    /**
     * Unlike awaitLua, collects matching lines without removing them or waiting.
     */
    private List<String> sent(String name) {
        List<String> lines = new ArrayList<>();
        for (String line : toLua) {
            if (line.startsWith(name + " ")) {
                lines.add(line);
            }
        }
        return lines;
    }

    private void connect() {
        pay.init(activity);
        awaitLua("onSetupSuccess");
    }

    // Setup, then "pay_get_skuid_price" answers "" and queries, later "currency#price".
    @Test
    public void setupThenPriceOfAProduct() throws Exception {
        pay.init(activity);
        assertTrue(awaitLua("onSetupSuccess").getBoolean("status"));
        pay.login("gem.499#vip.month");
        // getConfigValue answers "" until the price query for the "#"-separated ids returns, then
        // "currency#price"; the probe maps "" to null to keep waiting.
        assertEquals("USD#$4.99", await(() -> pay.getConfigValue("gem.499").isEmpty() ? null : pay.getConfigValue("gem.499")));
    }

    // Not connected: the refusal code reaches Lua, and a buy fails with -101 (connect failed).
    @Test
    public void refusedConnectionFailsSetupAndBuy() throws Exception {
        BillingClient.setConnectResponse(BillingResponseCode.BILLING_UNAVAILABLE);
        pay.init(activity);
        // BILLING_UNAVAILABLE reaches Lua as its code, 3.
        assertEquals(3, awaitLua("onSetupFail").getInt("responseCode"));
        pay.submitRoleData("gem.499", "order1", "extra", "pid1");
        JSONObject fail = awaitLua("onPayFail");
        // A buy while unconnected fails with -101 and echoes the pid given to submitRoleData.
        assertEquals(-101, fail.getInt("responseCode"));
        assertEquals("pid1", fail.getString("pid"));
    }

    // The unpaid store: the user cancels, or the network fails; no order record is complete.
    @Test
    public void purchaseLeftUnpaidFails() throws Exception {
        connect();
        pay.submitRoleData("gem.499", "order1", "extra", "pid1");
        JSONObject fail = awaitLua("onPayFail");
        // With no result set by endNextPurchaseWith, the purchase is expected to end
        // USER_CANCELED.
        assertEquals(BillingResponseCode.USER_CANCELED, fail.getInt("responseCode"));
        assertEquals("pid1", fail.getString("pid"));
        BillingClient.endNextPurchaseWith(BillingResponseCode.NETWORK_ERROR);
        pay.submitRoleData("gem.499", "order2", "extra", "pid2");
        assertEquals(BillingResponseCode.NETWORK_ERROR, awaitLua("onPayFail").getInt("responseCode"));
        assertTrue(sent("onPurchaseSuccess").isEmpty());
        // Neither failure saved an order.
        assertEquals("", pay.getUserId());
    }

    // A paid purchase reaches Lua, its order is saved until Lua ends it; consume.
    @Test
    public void paidPurchaseSucceedsSavesOrderAndConsumes() throws Exception {
        connect();
        BillingClient.endNextPurchaseWith(BillingResponseCode.OK);
        pay.submitRoleData("gem.499", "order1", "extra", "pid1");
        JSONObject success = awaitLua("onPurchaseSuccess");
        JSONObject purchase = success.getJSONObject("sku");
        assertEquals("gem.499", success.getString("sku_id"));
        assertEquals("pid1", success.getString("pid"));
        assertEquals("order1", purchase.getString("obfuscatedAccountId"));
        // The account id is the order id; the profile id joins extra, the callback's player id and
        // the pid with "@".
        assertEquals("extra@p1@pid1", purchase.getString("obfuscatedProfileId"));
        String token = purchase.getString("purchaseToken");

        // getUserId returns the saved order as JSON until pay("verified") clears it.
        JSONObject saved = new JSONObject(pay.getUserId());
        assertEquals("order1", saved.getString("obfuscatedAccountId"));
        assertEquals("gem.499", saved.getString("productId"));
        assertEquals(token, saved.getString("purchaseToken"));
        assertEquals("pid1", saved.getString("pid"));
        pay.pay("verified");
        assertEquals("", pay.getUserId());

        pay.setDebugMode(token);
        // setDebugMode(token) consumes the purchase; the probe stays null while the store still
        // owns the token.
        await(() -> BillingClient.owns(token) ? null : true);
    }

    // A resumed app redelivers this player's owned purchase and ignores another player's.
    @Test
    public void resumeRedeliversOnlyThisPlayersPurchase() throws Exception {
        BillingClient.addOwnedPurchase("gem.499", "orderA", "x@p1@pidA");
        BillingClient.addOwnedPurchase("gem.499", "orderB", "x@p2@pidB");
        connect();
        pay.onResume();
        // Two resumes, yet only one onHaveDeliveryOrder is expected, for orderA; orderB is player
        // p2's.
        pay.onResume();
        JSONObject order = awaitLua("onHaveDeliveryOrder");
        assertEquals("orderA", order.getJSONObject("sku").getString("obfuscatedAccountId"));
        assertTrue(sent("onHaveDeliveryOrder").isEmpty());
    }

    // Item already owned: this player's earlier order is redelivered (and consumed), another
    // player's fails the buy with ITEM_ALREADY_OWNED.
    @Test
    public void buyingAnOwnedItem() throws Exception {
        String mine = BillingClient.addOwnedPurchase("gem.499", "orderA", "x@p1@pidA");
        BillingClient.addOwnedPurchase("gem.499", "orderB", "x@p2@pidB");
        connect();
        pay.submitRoleData("gem.499", "order1", "extra", "pid1");
        // This player's earlier order is redelivered first, then the buy fails with the other
        // owner's pid, pidB.
        assertEquals("orderA", awaitLua("onHaveDeliveryOrder").getJSONObject("sku").getString("obfuscatedAccountId"));
        JSONObject fail = awaitLua("onPayFail");
        assertEquals(BillingResponseCode.ITEM_ALREADY_OWNED, fail.getInt("responseCode"));
        assertEquals("pidB", fail.getString("pid"));
        // The redelivered purchase is consumed, so the store stops owning it.
        await(() -> BillingClient.owns(mine) ? null : true);
    }

    // loginGooglePay's subscription ids make buySubs reach the store as a subscription;
    // confirmSubs acknowledges it.
    @Test
    public void subscriptionBuyReachesTheStoreAndIsAcknowledged() throws Exception {
        connect();
        // The second argument lists subscription ids, so sendEvent buys vip.month as a
        // subscription.
        pay.setUserInfo("gem.499", "vip.month");
        BillingClient.endNextPurchaseWith(BillingResponseCode.OK);
        pay.sendEvent("vip.month", "order9", "info");
        JSONObject success = awaitLua("onPurchaseSuccess");
        assertEquals("vip.month", success.getString("sku_id"));
        assertEquals("order9", success.getJSONObject("sku").getString("obfuscatedAccountId"));
        assertFalse(toLua.toString().contains("onPayError"));

        // Given the purchase token, openCustomerService is expected to acknowledge the
        // subscription.
        pay.openCustomerService(success.getJSONObject("sku").getString("purchaseToken"));
        List<Purchase> subs = new CopyOnWriteArrayList<>();
        // Queries subscriptions straight from GooglePay's billing client; the callback fills subs,
        // and await waits for its first entry.
        GooglePay.getBillingClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (result, list) -> subs.addAll(list));
        assertTrue(await(() -> subs.isEmpty() ? null : subs.get(0)).n());
    }

    // "sdk_aos_buy_in_usa" answers "unknown" until the store's country is known.
    @Test
    public void billingCountry() {
        BillingClient.setCountry("US");
        // Before connecting, the store's country isn't known.
        assertEquals("unknown", pay.getSdkVersion());
        connect();
        // After connect the country set on the billing client, "US", is reported.
        assertEquals("US", await(() -> "US".equals(pay.getSdkVersion()) ? "US" : null));
    }
}

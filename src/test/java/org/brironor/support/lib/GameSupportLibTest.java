/*
 * Robolectric tests that start AppActivity and AppActivityLaunch and drive GameSupportLib through
 * its static methods and protocolInvoke, reading what reaches Lua from Cocos2dxLuaJavaBridge.SENT.
 * Each SENT line is "<function id>: <json>", holding the Lua func name and a msg that is itself
 * JSON text, which awaitLua parses in two steps. Answers arrive via the main looper, background
 * threads or the GL event queue, so await advances the looper, drains GL events and sleeps between
 * probes. tearDown unbinds the network monitor and drops the database.
 */
package org.brironor.support.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import cache.DbTableCache;
import com.appsflyer.AppsFlyerLib;

import org.brironor.base.lib.network.monitor.GameNetWorkMonitor;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.base.lib.utils.StorageVolumes;
import org.brironor.db.lib.DBLib;
import org.brironor.db.lib.database.SqlDatabaseStore;
import org.brironor.sdk.LoginManager;
import org.brironor.sdk.SdkDelegate;
import org.brironor.sdk.firebase.FirebaseServiceManager;
import org.brironor.sdk.third.ThirdLoginProvider;
import org.brironor.support.lib.cache.LogCache;
import org.brironor.support.lib.module.LuaInvoke;
import org.brironor.support.lib.module.PayBridge;
import org.brironor.support.lib.module.SdkBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppActivityLaunch;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * The app started as Android starts it, then driven as Lua drives it (GameSupportLib's
 * static calls and protocolInvoke), reading what reaches Lua through the engine stand-in. The
 * bridge keeps static state, which every test resets first.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSupportLibTest {

    /**
     * One list shared by every test; cleared in setUp and again inside tests before a check, so
     * sentTo cannot match an older message.
     */
    private static final List<String> SENT = Cocos2dxLuaJavaBridge.SENT;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SENT.clear();
        SpStore.init(app);
        // An activity from an earlier test may have bound the monitor; unbinding first leaves
        // binding to this test's activity.
        GameNetWorkMonitor.getInstance().unbindConnectivity(app);
        LuaInvoke.luaFuncValid = false;
        // Function id 0: until setInvokeFunction the back key sends nothing to Lua.
        LuaInvoke.invokeFunction = 0;
        LuaInvoke.resumed = true;
        LuaInvoke.firstResume = true;
        // The paced queue starts off; "sdk_thread_lua_event" turns it on with "1" and off with
        // "0".
        LuaInvoke.luaEventEnabled = false;
        LuaInvoke.pendingRetry = false;
        GameSupportLib.isResumed = false;
        GameSupportLib.initialized = false;
        GameSupportLib.screenWidth = 0;
        GameSupportLib.targetOrientation = 0;
        GameSupportLib.specialDeviceFlag = null;
        GameSupportLib.playerId = null;
        SdkBridge.ready = false;
        SdkBridge.pendingMessages = null;
        SdkBridge.pendingFcmMessage = null;
        AppActivity.restartApp = false;
        AppActivity.exitNow = false;
        // Off at start; debugOutput raises the level itself to get a toast.
        Logger.setDebugEnabled(false);
    }

    /** Other test classes share this sandbox's statics: leave no monitor bound or DB open. */
    @After
    public void tearDown() {
        GameNetWorkMonitor.getInstance().unbindConnectivity(app);
        // Removes the callback background init may have added to this monitor.
        GameNetWorkMonitor.getInstance().removeNetworkCallback(LuaInvoke.networkCallback);
        DBLib.database = null;
        // The default table is marked unloaded along with the dropped database.
        DbTableCache.getTable(DBLib.DEFAULT_TABLE).setLoaded(false);
    }

    /**
     * setup() creates, starts and resumes the activity; a null intent gives a plain launch.
     */
    private AppActivity startGame(Intent intent) {
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    private static String call(String action, String param) {
        return GameSupportLib.protocolInvoke(action, param);
    }

    /** Runs the main looper and the GL thread until the probe answers, as the console does. */
    private static <T> T await(Supplier<T> probe) {
        // Up to 400 rounds, each moving the looper 20 ms, draining GL events, probing and sleeping
        // 10 ms. Boolean.FALSE counts as no answer, so a boolean probe such as SENT.size() == 2
        // waits until it turns true.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Cocos2dxGLSurfaceView.drainEvents();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; sent to Lua: " + SENT);
    }

    private static String sentTo(String func) {
        for (String line : SENT) {
            // Matches "func":"<func>" as serialized; the first match wins, so SENT must be cleared
            // before waiting for a repeat.
            if (line.contains("\"func\":\"" + func + "\"")) {
                return line;
            }
        }
        return null;
    }

    /** The "msg" that reached Lua for func, as JSON. */
    private static JSONObject awaitLua(String func) throws Exception {
        String line = await(() -> sentTo(func));
        // For 7: {"func":"key_back_call","msg":"{\"key_up\":true}"} the text after the first ": "
        // is the outer JSON, and its msg string parses to {"key_up":true}.
        return new JSONObject(new JSONObject(line.substring(line.indexOf(": ") + 2)).getString("msg"));
    }

    private void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null leaves no active network; any other type becomes a connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    // The first launch moves the launcher entry to AppActivity and relaunches into it, once;
    // an existing player (lazy resources in place) keeps AppActivityLaunch and loses AppActivity.
    @Test
    public void launchSwitchesTheLauncherEntryOnce() throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName launcher = new ComponentName(app, AppActivityLaunch.class);
        ComponentName game = new ComponentName(app, AppActivity.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AppActivityLaunch.class);
        // A launcher start with the flag not yet stored.
        ActivityController<AppActivityLaunch> first = Robolectric.buildActivity(AppActivityLaunch.class, main).setup();
        // The entry is switched: AppActivityLaunch disabled, AppActivity enabled, the flag stored
        // and the launcher activity finishing after starting AppActivity.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(game));
        assertTrue(SpStore.getBoolean("did_set_home_icon2"));
        assertTrue(first.get().isFinishing());
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
        // The first activity goes through pause, stop and destroy before the game starts.
        first.pause().stop().destroy();
        startGame(null);
        assertTrue(AppActivity.curActivity instanceof AppActivity);

        // Launched again (entries as an existing player's): the stored flag leaves them alone.
        pm.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        pm.setComponentEnabledSetting(game, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertFalse(Robolectric.buildActivity(AppActivityLaunch.class, main).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(game));

        // With the flag cleared, a project.manifest under files/res/local_manifest/h marks an
        // existing player: the launch isn't switched, the enabled AppActivity is disabled, and the
        // flag is stored.
        SpStore.newEditor().putBoolean("did_set_home_icon2", false).commit();
        File manifest = new File(app.getFilesDir(), "res/local_manifest/h/project.manifest");
        assertTrue(manifest.getParentFile().mkdirs() && manifest.createNewFile());
        pm.setComponentEnabledSetting(game, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        assertFalse(Robolectric.buildActivity(AppActivityLaunch.class, main).setup().get().isFinishing());
        assertTrue(SpStore.getBoolean("did_set_home_icon2"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(game));
    }

    // After setInvokeFunction the back key reaches Lua directly; with "sdk_thread_lua_event"
    // answers go through the paced queue, which holds them while the game is paused; turning the
    // queue off delivers what it held before the next direct answer.
    @Test
    public void answersReachLuaDirectlyAndThroughThePacedQueue() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // No function id yet, so the back key sends nothing.
        game.get().onBackPressed();
        Cocos2dxGLSurfaceView.drainEvents();
        assertTrue("no Lua function yet: " + SENT, SENT.isEmpty());

        GameSupportLib.setInvokeFunction(7);
        game.get().onBackPressed();
        // Function id 7 prefixes the line; the back key sends key_up true.
        assertEquals("7: {\"func\":\"key_back_call\",\"msg\":\"{\\\"key_up\\\":true}\"}", await(() -> sentTo("key_back_call")));

        SENT.clear();
        call("sdk_thread_lua_event", "1");
        game.get().onBackPressed();
        // With the paced queue on the message still arrives, with its single key_up entry.
        assertEquals(1, awaitLua("key_back_call").length());

        SENT.clear();
        // While paused the answer stays in LuaInvoke.messageQueue; resume sends it and empties the
        // queue.
        game.pause();
        game.get().onBackPressed();
        Cocos2dxGLSurfaceView.drainEvents();
        // Background start-up answers (layout, token) may be held beside it.
        assertTrue(LuaInvoke.messageQueue.toString(), LuaInvoke.messageQueue.toString().contains("key_back_call"));
        assertTrue("held while paused: " + SENT, SENT.isEmpty());
        game.resume();
        awaitLua("key_back_call");
        assertTrue(LuaInvoke.messageQueue.isEmpty());

        SENT.clear();
        game.pause();
        LuaInvoke.doInvokeMessageToLua("held", "1");
        // Turning the queue off while paused must send "held", queued first, before "direct".
        call("sdk_thread_lua_event", "0");
        LuaInvoke.doInvokeMessageToLua("direct", "2");
        // A boolean probe works here because await treats FALSE as no answer.
        await(() -> SENT.size() == 2);
        assertTrue(SENT.get(0).contains("held") && SENT.get(1).contains("direct"));
    }

    // Request 10003 goes to pay, any other to the SDK's login provider.
    @Test
    public void activityResultsAreRouted() {
        List<String> calls = new CopyOnWriteArrayList<>();
        Activity game = startGame(null);
        PayBridge.payListener = recorder(SdkDelegate.class, "pay", calls);
        LoginManager.delegate = recorder(ThirdLoginProvider.class, "login", calls);
        shadowOf(game).callOnActivityResult(10003, Activity.RESULT_OK, null);
        shadowOf(game).callOnActivityResult(64206, Activity.RESULT_CANCELED, null);
        assertEquals("[pay.onActivityResult 10003, login.onActivityResult 64206]", calls.toString());
        // login_out calls logout on the login provider, then clears LoginManager.delegate.
        call("login_out", "");
        assertEquals("login.logout", calls.get(2));
        assertNull(LoginManager.delegate);
        // payListener is static, so it is cleared for later tests.
        PayBridge.payListener = null;
    }

    /**
     * Builds a proxy for one interface that records each call as "name.method", adding the request
     * code for onActivityResult; toString answers with the name instead of being recorded. Boolean
     * methods return false, all others null.
     */
    private static <T> T recorder(Class<T> type, String name, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("toString")) {
                return name;
            }
            calls.add(name + "." + m.getName() + (m.getName().equals("onActivityResult") ? " " + args[0] : ""));
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    // A launch link and a tapped push that arrive before login wait; "login_succuss" replays
    // them to Lua and takes the player id.
    @Test
    public void loginReplaysBufferedDeepLinksAndPushes() throws Exception {
        // An https link whose deep_link_value is the game's own scheme link, plus notify_source
        // "fcm" and a gift extra.
        Intent tapped = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://game.test/l?deep_link_value=com.example.gameapp.mobile://game?act=shop&actval=7"))
                .putExtra("notify_source", "fcm").putExtra("gift", "5");
        startGame(tapped);
        GameSupportLib.setInvokeFunction(1);
        GameSupportLib.initAsyn("pid9", "cid3", "ai", "ak");
        // The second call doesn't replace the first call's product and channel ids.
        GameSupportLib.initAsyn("other", "other", "ai", "ak");
        assertEquals("pid9", GameSupportLib.getProductId());
        assertEquals("cid3", GameSupportLib.getChannelId());
        Cocos2dxGLSurfaceView.drainEvents();
        // Before login neither the link nor the push reaches Lua.
        assertNull(sentTo("deeplink_query"));
        assertNull(sentTo("fcm_msg"));

        // The uid in this JSON becomes the player id, and the held link and push are sent.
        call("login_succuss", "{\"uid\":\"42\",\"type\":1}");
        // The push extras arrive as fcm_msg; the inner link's query arrives as deeplink_query with
        // act=shop and actval=7.
        assertEquals("5", awaitLua("fcm_msg").getString("gift"));
        JSONObject link = awaitLua("deeplink_query");
        assertEquals("shop", link.getString("act"));
        assertEquals("7", link.getString("actval"));
        assertEquals("42", GameSupportLib.getPlayerId());
        // app_group_uid is stored asynchronously, hence the wait.
        assertEquals("42", await(() -> SpStore.getString("app_group_uid")));

        // A link Android opens the game with, resolved through the manifest.
        SENT.clear();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("com.example.gameapp.mobile://game?act=mail"));
        // The manifest must resolve the game's scheme link to AppActivity for Android to open the
        // game with it.
        ResolveInfo opens = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(AppActivity.class.getName(), opens.activityInfo.name);
        // A new game activity receives the link and sends its query, act=mail.
        startGame(view.setClassName(app, opens.activityInfo.name));
        assertEquals("mail", awaitLua("deeplink_query").getString("act"));

        // An AppsFlyer deferred link whose conversion data begins with the deep link value.
        SENT.clear();
        Map<String, Object> conversion = new LinkedHashMap<>();
        conversion.put("deep_link_value", "com.example.gameapp.mobile://game?act=shop&actval=9");
        conversion.put("campaign", "deeplink");
        // Conversion data beginning with deep_link_value is expected to send that link's query as
        // deeplink_query.
        AppsFlyerLib.getInstance().conversionListener.onConversionDataSuccess(conversion);
        assertEquals("shop", awaitLua("deeplink_query").getString("act"));
    }

    // "login_uid_set" keeps the id for Firebase (an empty one is ignored); "login_403" opens
    // the game's key-value DB.
    @Test
    public void uidSetAndLogin403() {
        startGame(null);
        call("login_uid_set", "77");
        // An empty uid leaves the earlier "77".
        call("login_uid_set", "");
        assertEquals("77", FirebaseServiceManager.userId);
        DBLib.database = null;
        // The database was dropped just before, so login_403 has to open it.
        call("login_403", "");
        assertNotNull(DBLib.database);
        // The file named by the store's helper must exist on disk.
        assertTrue(app.getDatabasePath(((SqlDatabaseStore) DBLib.database.store).helper.getDatabaseName()).exists());
        DBLib.setKeyValue("sword", 2f);
        // A float 2 is stored with its type, read back as {"t":"number","v":2}.
        assertEquals("{\"t\":\"number\",\"v\":2}", DBLib.getKeyValue("sword"));
    }

    // Connectivity answers and "net_work_change" to Lua.
    @Test
    public void networkStateAndChanges() throws Exception {
        startGame(null);
        GameSupportLib.setInvokeFunction(1);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Mobile: network available, not Wi-Fi.
        assertTrue(GameSupportLib.isNetworkAvailable());
        assertFalse(GameSupportLib.isWifiAvailable());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        assertTrue(GameSupportLib.isWifiAvailable());
        setNetwork(null);
        // No active network: neither.
        assertFalse(GameSupportLib.isNetworkAvailable());
        assertFalse(GameSupportLib.isWifiAvailable());

        // The monitor's callback is added by background init; tell it until Lua hears.
        await(() -> {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return sentTo("net_work_change");
        });
        JSONObject change = awaitLua("net_work_change");
        // With no network left by setNetwork(null), both status and wifi are false.
        assertFalse(change.getBoolean("status"));
        assertFalse(change.getBoolean("wifi"));
    }

    // Device and app answers, and the query strings for the game's servers.
    @Test
    public void deviceAnswers() throws Exception {
        // Brand, model and SIM country are set before the activity starts.
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Rocket 3");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("fr");
        Activity game = startGame(null);
        assertEquals("Acme", GameSupportLib.getDeviceBrand());
        assertEquals("Rocket 3", GameSupportLib.getDeviceModel());
        // The SIM country "fr" is answered upper-cased.
        assertEquals("FR", call("sdk_get_country", ""));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), call("sdk_get_sdk_version", ""));
        assertEquals(Build.VERSION.RELEASE, call("sdk_get_system_version", ""));
        android.graphics.Point size = new android.graphics.Point();
        game.getWindowManager().getDefaultDisplay().getRealSize(size);
        // Screen resolution is "width*height" of the display's real size.
        assertEquals(size.x + "*" + size.y, call("sdk_get_screen_resolution", ""));
        assertTrue(Long.parseLong(call("sdk_get_total_memory", "")) >= Long.parseLong(call("sdk_get_avail_memory", "")));
        // An unknown action answers "".
        assertEquals("", call("sdk_get_unknown", ""));

        String login = GameSupportLib.buildBaseUrlParams("https://api.test/user/login?", true);
        // With true, country, ta_dis_id and ext are appended after the given "?".
        assertTrue(login, login.startsWith("https://api.test/user/login?") && login.matches(".*[?&]country=FR(&.*)?") && login.contains("ta_dis_id=") && login.contains("ext="));
        String other = GameSupportLib.buildBaseUrlParams("https://api.test/init", false);
        // With false, a "?" is added to a URL without one, and cts is added but not country or
        // ext.
        assertTrue(other, other.startsWith("https://api.test/init?") && other.contains("cts=") && !other.contains("country=") && !other.contains("ext="));
        // Form encoding: space becomes "+", & and = are escaped, and € becomes its UTF-8 bytes
        // %E2%82%AC.
        assertEquals("a+b%26c%3D%E2%82%AC", GameSupportLib.urlEncode("a b&c=€"));

        // Fire OS's id is a setting; the GAID comes from Play services alone (none here).
        android.provider.Settings.Secure.putString(app.getContentResolver(), "advertising_id", "fire-aid");
        // getGaid runs on a separate executor thread and is expected to answer "" with no
        // advertising id available.
        assertEquals("", java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> DeviceInfo.getGaid(app)).get());
        // getAmazonAid reads the "advertising_id" secure setting.
        assertEquals("fire-aid", DeviceInfo.getAmazonAid(app));
    }

    // A requested turn is answered with "did_orientation" once the device has turned; a
    // surface layout reaches Lua as "game_layout"; the engine flags follow their actions.
    @Test
    public void screen() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        GameSupportLib.setInvokeFunction(1);
        call("sdk_screen_orietation_change", "1");
        // Orientation "1" requests sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        Configuration config = new Configuration(game.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Turning to portrait and then landscape completes the requested turn, sent as
        // did_orientation with orientation "1" and a positive width.
        controller.configurationChange(config);
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        JSONObject turned = awaitLua("did_orientation");
        assertEquals("1", turned.getString("orientation"));
        assertTrue(turned.getInt("width") > 0);
        SENT.clear();
        // A further landscape change with no request sends no did_orientation, even after a second
        // of looper time.
        controller.configurationChange(config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("unrequested turn: " + SENT, sentTo("did_orientation"));

        // Laying out the GL view at 812×375 sends those sizes as game_layout.
        Cocos2dxActivity.getGLSurfaceView().layout(0, 0, 812, 375);
        JSONObject layout = awaitLua("game_layout");
        assertEquals(812, layout.getInt("width"));
        assertEquals(375, layout.getInt("height"));

        // "1" and "0" set the engine's static flags to true and false.
        call("gl_must_block_pause", "1");
        call("gl_enable_touch_control", "0");
        assertTrue(Cocos2dxGLSurfaceView.mustBlockPause);
        assertFalse(Cocos2dxGLSurfaceView.enableTouchControl);
        call("gl_must_block_pause", "0");
        call("gl_enable_touch_control", "1");
        assertFalse(Cocos2dxGLSurfaceView.mustBlockPause);
        assertTrue(Cocos2dxGLSurfaceView.enableTouchControl);
    }

    // "sound_feedback" vibrates (the app asks for the permission a device wants): a waveform
    // by default, one shot of "mil" ms with way 0.
    @Test
    public void soundFeedbackVibrates() throws Exception {
        startGame(null);
        // The manifest must request VIBRATE.
        assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.VIBRATE));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        call("sound_feedback", "{\"mil\":400,\"way\":0}");
        // way 0 is a one-shot of mil ms.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        call("sound_feedback", "{\"mil\":1000,\"way\":1}");
        assertTrue(shadowOf(vibrator).isVibrating());
        // way 1 plays the waveform; the shadow reports 200 ms more than mil.
        assertEquals(1000 + 200, shadowOf(vibrator).getMilliseconds());
        call("sound_feedback", "{\"way\":0}"); // no "mil": the 1000 ms default
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    // Clipboard, browser, store page and the support e-mail, as intents the app starts.
    @Test
    public void clipboardUrlStoreAndEmail() throws Exception {
        startGame(null);
        // copyToClipboard answers 1 when the text was copied.
        assertEquals(1, GameSupportLib.copyToClipboard("code 123"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Read back from the primary clip's first item.
        assertEquals("code 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        GameSupportLib.openUrl("https://game.test/news");
        Intent url = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://game.test/news", url.getDataString());

        GameSupportLib.forceUpdateFromAppStore();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The forced update opens the store page for this package by market URI.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        GameSupportLib.openAppStore();
        // openAppStore starts its activity asynchronously; await polls until one has been started.
        Intent rate = await(() -> shadowOf(app).getNextStartedActivity());
        assertTrue(rate.getDataString(), rate.getDataString().contains(app.getPackageName()));

        call("post_email", "{\"address\":\"help@game.test\",\"uid\":\"42\",\"vip\":\"1\"}");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // post_email starts a chooser that wraps the mailto intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@game.test", mail.getDataString());
        // The subject carries the uid after "_Android_UID_", followed by "_V".
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("_Android_UID_42_V"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Your message:【Join Club!】"));
        call("post_email", "{\"uid\":\"42\"}");
        assertNull("no address, no mail", shadowOf(app).getNextStartedActivity());
    }

    // "print_lua" logs; "show_toast_tip" toasts only with debug logging on; cacheCCLog
    // appends to the log file.
    @Test
    public void debugOutput() throws Exception {
        startGame(null);
        call("print_lua", "lua says hi");
        // print_lua writes under the "GameLog" tag.
        assertTrue(ShadowLog.getLogsForTag("GameLog").stream().anyMatch(l -> l.msg.equals("lua says hi")));
        GameSupportLib.setDebugLogLevel(0);
        call("show_toast_tip", "hidden");
        shadowOf(Looper.getMainLooper()).idle();
        // Level 0: no toast, even after the main looper runs.
        assertNull(ShadowToast.getLatestToast());
        GameSupportLib.setDebugLogLevel(1);
        call("show_toast_tip", "shown");
        shadowOf(Looper.getMainLooper()).idle();
        // Level 1: the toast shows once the main looper runs.
        assertEquals("shown", ShadowToast.getTextOfLatestToast());

        // Waits until the external storage path is known before logging to the file.
        await(StorageVolumes::getExternalPath);
        GameSupportLib.cacheCCLog("cc line 1");
        GameSupportLib.cacheCCLog("cc line 2");
        String text = await(() -> {
            try {
                // The file may not exist yet or be partly written, so any read failure counts as
                // no answer.
                String s = new String(Files.readAllBytes(new File(LogCache.getLogPath()).toPath()), StandardCharsets.UTF_8);
                return s.contains("cc line 2") ? s : null;
            } catch (Exception e) {
                return null;
            }
        });
        // Lines are appended with "\n" in call order.
        assertTrue(text, text.indexOf("cc line 1\n") < text.indexOf("cc line 2\n"));
    }

    // MD5 of text and of a file (plain path or JSON), removing files and folders now or in
    // the background, saving a picture to the gallery.
    @Test
    public void fileUtilities() throws Exception {
        Activity game = startGame(null);
        // The MD5 of "abc"; the file below holds the same bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("sdk_md5_of_string", "abc"));
        File file = new File(app.getFilesDir(), "a.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        // A plain path and {"path": ...} both work; a missing file answers "".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("sdk_md5_of_file_path", file.getPath()));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("sdk_md5_of_file_path", "{\"path\":\"" + file.getPath() + "\"}"));
        assertEquals("", call("sdk_md5_of_file_path", file.getPath() + ".missing"));

        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(game.getContentResolver()).setNextDatabaseIdForInserts(0);
        // Captures the bytes written to the inserted image row; the test expects that row's URI to
        // end in /1.
        shadowOf(game.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", GameSupportLib.saveImageToGallery(file.getPath()));
        assertEquals("abc", gallery.toString("UTF-8"));
        // A missing source answers "".
        assertEquals("", GameSupportLib.saveImageToGallery(file.getPath() + ".missing"));

        File dir = new File(app.getFilesDir(), "pack/sub");
        assertTrue(dir.mkdirs() && new File(dir, "x").createNewFile());
        // Removed synchronously: the folder pack goes with its subfolder and file.
        call("sdk_remove_file", dir.getParent());
        assertFalse(dir.getParentFile().exists());
        call("sdk_remove_file_asyn", file.getPath());
        // The asynchronous removal is awaited until the file is gone.
        await(() -> !file.exists());
    }
}

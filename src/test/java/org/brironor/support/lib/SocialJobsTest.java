package org.brironor.support.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcelable;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.share.FacebookShare;
import org.brironor.sdk.LoginManager;
import org.brironor.sdk.aisdk.HelpDesk;
import org.brironor.sdk.firebase.FirebaseServiceManager;
import org.brironor.support.lib.module.FirebaseModule;
import org.brironor.support.lib.module.AdConsentModule;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Login, share, customer support, age check and consent as Lua calls them, on the started game activity. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * Built and set up again in each setUp; tearDown pauses, stops and destroys it.
     */
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void setUp() {
        // Consent runs once per process; each test has a fresh Android, so its start runs it again.
        AdConsentModule.started = false;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        GameSupportLib.setInvokeFunction(1);
        settle();
        // Clearing after settle drops the messages produced during start, so an index such as
        // get(0) counts only the messages of this test.
        Cocos2dxLuaJavaBridge.SENT.clear();
    }

    @After
    public void tearDown() {
        // The activity is torn down before the static state is reset.
        controller.pause().stop().destroy();
        // The start set Firebase up on this test's Android; the next test gets a fresh one.
        FirebaseApp.instance = null;
        FirebaseMessaging.instance = null;
        FirebaseAnalytics.instance = null;
        FirebaseServiceManager.analytics = null;
        FirebaseServiceManager.initStarted = false;
        FirebaseServiceManager.tokenRequested = false;
        FirebaseServiceManager.fcmToken = null;
        FirebaseServiceManager.messageListener = null;
        // Puts back a verified answer of age 18, which ageCheck expects, after ageCheckError
        // switched the answer to an error.
        AgeSignalsManagerFactory.answerUser(AgeSignalsManagerFactory.VERIFIED, 18, -1);
    }

    static void settle() {
        // Runs main-looper work due within 500 ms of simulated time, including delayed posts; the
        // queued GL events are then drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Cocos2dxGLSurfaceView.drainEvents();
    }

    /** The messages Lua got under func. */
    static List<String> toLua(String func) throws Exception {
        List<String> got = new ArrayList<>();
        for (String line : Cocos2dxLuaJavaBridge.SENT) {
            // Each recorded line is a prefix, a space and then the JSON; for example "x
            // {"func":"login_call","msg":"..."}" parses from the brace. With no space, indexOf
            // gives -1 and the whole line is parsed.
            JSONObject json = new JSONObject(line.substring(line.indexOf(' ') + 1));
            // A line without "func" throws JSONException, which fails the test rather than being
            // skipped.
            if (json.getString("func").equals(func)) {
                // msg is kept as a string; callers parse it again when it holds JSON.
                got.add(json.getString("msg"));
            }
        }
        return got;
    }

    /** The Facebook sign-in activity ends with resultCode, as the user leaves it. */
    void signIn(int resultCode) {
        GameSupportLib.loginFB();
        // The sign-in must have been started for a result with Facebook's own request code;
        // otherwise the result would not reach its handler.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.facebook.login.LoginManager.REQUEST_CODE, asked.requestCode);
        // Feeds the result back as if the user had returned, with an empty data Intent.
        shadowOf(activity).receiveResult(asked.intent, resultCode, new Intent());
        settle();
    }

    /** An app taking plain-text shares, and for Messenger its share links. */
    void install(String pkg) throws Exception {
        // The app gets a package, an activity named pkg + ".Share", and a default text/plain
        // ACTION_SEND filter, so a plain-text share query finds it.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName target = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(target);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(target, send);
        // Only Messenger also answers fb-messenger links; shareWithoutMessenger skips install and
        // expects messenger_not_install.
        if (pkg.equals("com.facebook.orca")) {
            IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
            link.addDataScheme("fb-messenger");
            pm.addIntentFilterForActivity(target, link);
        }
    }

    @Test
    public void facebookLogin() throws Exception {
        signIn(Activity.RESULT_OK);
        // The first login_call reply carries status true, the current Facebook token and type 2.
        JSONObject call = new JSONObject(toLua("login_call").get(0));
        assertTrue(call.getBoolean("status"));
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), call.getString("token"));
        assertEquals(2, call.getInt("type"));

        // The function name is sent as it stands; after it the delegate handles type 2, and
        // login_out clears both the delegate and the token.
        GameSupportLib.protocolInvoke("login_succuss", "{\"uid\":\"u7\",\"type\":2}");
        assertTrue(LoginManager.delegate.isSupported(2));
        GameSupportLib.protocolInvoke("login_out", "");
        assertNull(LoginManager.delegate);
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookLoginCancelled() throws Exception {
        signIn(Activity.RESULT_CANCELED);
        // A cancelled sign-in replies with status false, code 1 and type 2, and no token.
        assertEquals(List.of("{\"status\":false,\"code\":1,\"type\":2}"), toLua("login_call"));
    }

    @Test
    public void share() throws Exception {
        install("com.example.chat");
        install("com.facebook.orca");
        GameSupportLib.protocolInvoke("sdk_system_share", "join me");
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // EXTRA_INTENT is the chooser's first target and carries the shared text.
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("join me", first.getStringExtra(Intent.EXTRA_TEXT));
        // Each app the chooser offers is named, the second one among its initial intents.
        Parcelable[] more = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The comparison uses sets, so either app may come first.
        assertEquals(Set.of("com.example.chat", "com.facebook.orca"),
                Set.of(first.getComponent().getPackageName(), ((Intent) more[0]).getComponent().getPackageName()));

        GameSupportLib.protocolInvoke("sdk_fb_share", "{\"shareType\":0,\"shareUrl\":\"https://x/r?code=AB&x=1\"}");
        // getQueryParameter decodes the value, so the URL keeps its own ? and & in this round trip
        // only if it was encoded into "link".
        assertEquals("https://x/r?code=AB&x=1",
                shadowOf(activity.getApplication()).getNextStartedActivity().getData().getQueryParameter("link"));
        // Lua sends no share info: nothing is opened.
        GameSupportLib.protocolInvoke("sdk_fb_share", "");
        settle();
        // An empty payload is reported to Lua as json_parse_error and starts no activity.
        assertEquals(List.of("{\"code\":\"json_parse_error\"}"), toLua("share_failed"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shareWithoutMessenger() throws Exception {
        GameSupportLib.protocolInvoke("sdk_fb_share", "{\"shareType\":0,\"shareUrl\":\"https://example.com/r\"}");
        settle();
        // The reply under messenger_not_install is an empty string.
        assertEquals(List.of(""), toLua("messenger_not_install"));
    }

    @Test
    public void customerSupport() throws Exception {
        GameSupportLib.protocolInvoke("sdk_ai_help_init", "{\"appKey\":\"k1\",\"domain\":\"h.example\",\"appId\":\"a1\",\"language\":\"en\"}");
        GameSupportLib.protocolInvoke("sdk_ai_help_update_userinfo", "{\"userId\":\"u7\",\"serverId\":\"s2\"}");
        // Cleared after init and user info, so SHOWN holds only the two show calls, in their
        // order.
        HelpDesk.SHOWN.clear();
        GameSupportLib.protocolInvoke("sdk_ai_help_show_con", "{\"entranceId\":\"E1\"}");
        GameSupportLib.protocolInvoke("sdk_ai_help_show_fqa", "{\"faqId\":\"F2\"}");
        assertEquals(List.of("conversation:E1", "faq:F2"), HelpDesk.SHOWN);
        assertEquals("s2", HelpDesk.userInfo.get("serverId"));

        GameSupportLib.setUid("u7");
        GameSupportLib.protocolInvoke("sdk_ai_help_start_unread_thread", "");
        HelpDesk.setUnreadCount(3);
        settle();
        // After setUid and the thread start, a count of 3 arrives as the second aihelp_unread_msgs
        // message once settled.
        assertEquals("{\"count\":3}", toLua("aihelp_unread_msgs").get(1));
    }

    @Test
    public void ageCheck() throws Exception {
        GameSupportLib.protocolInvoke("sdk_age_check", "");
        settle();
        // With a verified answer of age 18, the reply is success with code 0.
        assertEquals(List.of("{\"status\":\"success\",\"code\":0,\"age\":18}"), toLua("age_check_result"));
    }

    @Test
    public void ageCheckError() throws Exception {
        // The error code -3 comes back as the reply's code, with the message "Network error".
        AgeSignalsManagerFactory.answerError(-3);
        GameSupportLib.protocolInvoke("sdk_age_check", "");
        settle();
        assertEquals(List.of("{\"status\":\"fail\",\"code\":-3,\"msg\":\"Network error\"}"), toLua("age_check_result"));
    }

    /** The start asked UMP; with its answer AppsFlyer, share and Firebase were set up, once. */
    @Test
    public void consentAtStart() {
        assertTrue(UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
        assertTrue(AppsFlyerLib.getInstance().started);
        assertSame(FirebaseModule.messageListener, FirebaseServiceManager.messageListener);
        assertSame(activity, FacebookShare.getInstance().activity);

        // A second activity start and stop leaves FacebookShare on the first activity, because
        // AdConsentModule.started is still true and consent does not run again.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        settle();
        assertSame(activity, FacebookShare.getInstance().activity);
    }
}

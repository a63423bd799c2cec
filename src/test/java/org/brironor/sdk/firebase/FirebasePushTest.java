/*
 * Robolectric tests of the push path. FirebaseServiceManager fetches and stores the FCM token, and
 * data messages handed to FirebaseMessaging.deliver are either posted as notifications by
 * JXFirebaseMessagingService's static dispatcher or passed to the listener. The single listener
 * pushes tokens and message JSON into blocking queues, so a test waits on them with a timeout. A
 * LoopbackServer made for each test serves notification images and records report requests.
 * tearDown stops the server and resets the dispatcher, whose static state would otherwise carry
 * into the next test.
 */
package org.brironor.sdk.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.brironor.base.lib.utils.SpStore;
import org.brironor.sdk.notification.LoopbackServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebasePushTest {
    /**
     * Filled from whatever thread calls the listener; poll with a timeout lets the test wait for
     * the first token or message.
     */
    final BlockingQueue<String> tokens = new LinkedBlockingQueue<>();
    final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    final FirebaseMessageListener listener = new FirebaseMessageListener() {
        @Override
        public void onMessageReceived(String json) {
            messages.add(json);
        }

        @Override
        public void onTokenReceived(String token) {
            tokens.add(token);
        }
    };
    Context context;
    LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // SpStore must be initialized before the token and fetch count are stored or read.
        SpStore.init(context);
        server = new LoopbackServer();
        // Set on the static field here because only tokenReachesListenerAndStore calls initialize,
        // yet the jackpot test still expects its data on this listener.
        FirebaseServiceManager.messageListener = listener;
    }

    @After
    public void tearDown() {
        server.stop();
        JXFirebaseMessagingService.dispatcher.reset();
    }

    /**
     * Polls the shadow NotificationManager up to 100 times, 50 ms apart (about 5 s), until at
     * least count notifications are posted, then returns whatever is posted even if there are
     * fewer; callers assert the size. With count 0 it returns at once.
     */
    static List<Notification> waitForNotifications(Context context, int count) throws InterruptedException {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().size() < count; i++) Thread.sleep(50);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void tokenReachesListenerAndStore() throws Exception {
        FirebaseServiceManager.initialize(context, listener, true);
        // Moves the main looper's clock 100 ms past INIT_DELAY_MS so work posted with that delay
        // runs; the idle() after it runs whatever that work posts in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FirebaseServiceManager.INIT_DELAY_MS + 100));
        shadowOf(Looper.getMainLooper()).idle();
        String token = tokens.poll(5, TimeUnit.SECONDS);
        assertNotNull(token);
        assertEquals(FirebaseServiceManager.getFcmToken(), token);
        assertEquals(token, SpStore.getString("fcm_token"));
        // One successful fetch leaves the stored count at 1.
        assertEquals(1, SpStore.getInt("fcm_token_fetch_count"));
        // With true as the last initialize argument, every consent status recorded by
        // FirebaseAnalytics is expected to be GRANTED.
        assertEquals(Boolean.TRUE, com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
                .consent.values().stream().allMatch(s -> s == com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED));
    }

    @Test
    public void fetchStopsAfterFiveSuccessfulFetches() {
        FirebaseServiceManager.fcmToken = null;
        // A stored count of 5 must stop the fetch: the token stays null and the count is not
        // raised to 6.
        SpStore.putInt2("fcm_token_fetch_count", 5);
        // The Firebase app is initialized, so a missing app is not what keeps the token null.
        com.google.firebase.FirebaseApp.initializeApp(context);
        FirebaseServiceManager.fetchFcmToken();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, FirebaseServiceManager.getFcmToken());
        assertEquals(5, SpStore.getInt("fcm_token_fetch_count"));
    }

    @Test
    public void dataMessageIsShownWithItsBigPictureAndReported() throws Exception {
        com.google.firebase.FirebaseApp.initializeApp(context);
        // Only a data map is set: title, body, an image on the loopback server and a report URL.
        FirebaseMessaging.deliver(context, new RemoteMessage.Builder("game").setData(Map.of(
                "title", "Bonus", "body", "Collect your coins",
                "image", server.url("/img.png"), "report_url", server.url("/rpt?id=9"))).build());
        List<Notification> shown = waitForNotifications(context, 1);
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Bonus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Collect your coins", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // The report is sent asynchronously, so the recorded requests are polled for up to about 5
        // s; the expected URI has "&noti_permission=1" appended to the given report URL.
        for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.startsWith("/rpt")); i++) Thread.sleep(50);
        assertTrue(server.requests.toString(), server.requests.contains("/rpt?id=9&noti_permission=1"));
    }

    // Each notification keeps its own data; tapping the first opens the game with the first's.
    @Test
    public void eachNotificationOpensTheGameWithItsOwnData() throws Exception {
        FirebaseMessaging.deliver(context, new RemoteMessage.Builder("game").setData(Map.of(
                "title", "First", "body", "a", "notify_id", "1")).build());
        FirebaseMessaging.deliver(context, new RemoteMessage.Builder("game").setData(Map.of(
                "title", "Second", "body", "b", "notify_id", "2")).build());
        waitForNotifications(context, 1);
        // The second message is posted only after the main looper's clock moves by the
        // dispatcher's INITIAL_DELAY_MS; the next line then waits for both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JXFirebaseMessagingService.MessageDispatcher.INITIAL_DELAY_MS));
        assertEquals(2, waitForNotifications(context, 2).size());
        // Looked up by notification id 1, the first message's notify_id.
        Notification first = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("First", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void imageThatFailsToLoadLeavesTheText() throws Exception {
        // With the server stopped the image download fails; the notification is still expected,
        // with its body and no EXTRA_PICTURE.
        server.stop();
        FirebaseMessaging.deliver(context, new RemoteMessage.Builder("game").setData(Map.of(
                "title", "Bonus", "body", "Text only", "image", server.url("/gone.png"))).build());
        List<Notification> shown = waitForNotifications(context, 1);
        assertEquals(1, shown.size());
        assertEquals("Text only", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(null, shown.get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void jackpotGoesToTheListenerAndNotificationPayloadIsNotShown() throws Exception {
        // A "jackpot_announcement" message is expected to reach onMessageReceived with only its
        // "data" string.
        FirebaseMessaging.deliver(context, new RemoteMessage.Builder("game").setData(Map.of(
                "type", "jackpot_announcement", "data", "{\"amount\":500}")).build());
        assertEquals("{\"amount\":500}", messages.poll(5, TimeUnit.SECONDS));
        // This message carries a notification payload; the app must neither post it nor leave it
        // pending in the dispatcher.
        FirebaseMessaging.deliver(context, new RemoteMessage.Builder("game")
                .setData(Map.of("title", "Shown by the system")).setNotification("t", "b").build());
        // The fixed wait gives any asynchronous posting time to happen before the zero checks.
        Thread.sleep(300);
        assertEquals(0, waitForNotifications(context, 0).size());
        assertEquals(0, JXFirebaseMessagingService.dispatcher.pendingCount());
    }
}

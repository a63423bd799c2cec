/*
 * Robolectric tests of NotificationPermissionReporter: the cached permission status, the report
 * request it sends to a LoopbackServer, and ping's retries. setEnabled flips the shadow
 * NotificationManager so the status can change between calls.
 */
package org.brironor.sdk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPermissionReporterTest {
    Context context;
    LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void setEnabled(boolean enabled) {
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    @Test
    public void statusIsCachedUntilCleared() {
        setEnabled(true);
        assertEquals(1, NotificationPermissionReporter.getPermissionStatus(context));
        setEnabled(false);
        // The first answer is cached: disabling notifications changes nothing until clearCache.
        assertEquals(1, NotificationPermissionReporter.getPermissionStatus(context));
        NotificationPermissionReporter.clearCache(context);
        assertEquals(0, NotificationPermissionReporter.getPermissionStatus(context));
    }

    @Test
    public void reportCarriesStatusAndUid() throws Exception {
        setEnabled(false);
        // The uid is read from this preferences file under KEY_APP_GROUP_UID; commit writes it
        // before the report reads it.
        context.getSharedPreferences("game_shared_key_value_1.0", Context.MODE_PRIVATE).edit()
                .putString(NotificationPermissionReporter.KEY_APP_GROUP_UID, "u42").commit();
        NotificationPermissionReporter.reportPermissionAsync(context, server.url("/r?noti_permission=1#top"));
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) Thread.sleep(50);
        assertEquals(1, server.requests.size());
        // The given noti_permission=1 is replaced by the current 0, followed by uid=u42; the #top
        // fragment is not part of the request URI.
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/r?noti_permission=0&uid=u42"));
    }

    @Test
    public void pingRetriesUntilReachable() throws Exception {
        String url = server.url("/p");
        server.stop();
        long start = System.currentTimeMillis();
        // Against the stopped server ping returns only after its retries, at least 3.5 s later; no
        // upper bound is checked.
        NotificationPermissionReporter.ping(url);
        assertTrue(System.currentTimeMillis() - start >= 3500);
    }
}

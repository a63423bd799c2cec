/*
 * Schedules reminder and server notifications through AlarmScheduler on a Robolectric
 * AlarmManager. Each alarm is then fired by handing its saved intent to RemindReceiver, and the
 * test checks the notifications shown and the messages passed to Lua. setUp allows exact alarms,
 * enables reminders, marks the game as in the background and installs a Lua callback that records
 * each message in lua. A test changes those settings before scheduling to cover the cases where
 * nothing is scheduled or Lua is not told.
 */
package org.brironor.sdk.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.brironor.sdk.SdkCallback;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmSchedulerTest {
    Context context;
    AlarmManager am;
    NotificationManager nm;
    /**
     * Each Lua message is stored as "name: param" so a test can check it by prefix.
     */
    final List<String> lua = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmScheduler.setRemindEnabled(true);
        RemindReceiver.gameInForeground = false;
        RemindReceiver.setLuaCallback(new SdkCallback() {
            @Override
            public void doInvokeMessageToLua(String name, String param) {
                lua.add(name + ": " + param);
            }

            @Override
            public String getPlayerId() {
                return "p1";
            }
        });
    }

    /** Fires the next scheduled alarm as Android would, and waits for its notification. */
    List<Notification> fireNextAlarm() throws Exception {
        // Takes the next scheduled alarm off the shadow's list, as Android would when it fires.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the intent saved in the alarm's PendingIntent.
        new RemindReceiver().onReceive(context, intent);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is posted from another thread, so this polls for up to 100 × 50 ms = 5
        // s.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) Thread.sleep(50);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void alarmFromConfigFiresAndShowsItsReminder() throws Exception {
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "remind.json"))) {
            // The file holds the texts by send_id; the config only points at it and gives times
            // and alarm ids.
            w.write("[{\"send_id\":1,\"title\":\"Daily bonus\",\"body\":\"Spin now\"},{\"send_id\":2,\"body\":\"other\"}]");
        }
        long before = System.currentTimeMillis();
        // Of the two info items only send_id 1 has an entry in the file, and one alarm results.
        AlarmScheduler.scheduleFromConfig(context, "{\"filePath\":\"remind.json\",\"info\":[{\"send_id\":1,\"dt\":3600,\"alarmId\":7},{\"send_id\":9,\"dt\":5,\"alarmId\":8}]}");
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // Adding 500 before dividing rounds the delay to the nearest second, which must equal the
        // dt of 3600.
        assertEquals(3600, (alarm.triggerAtTime - before + 500) / 1000);
        // With the game in the foreground, the fired reminder is also reported to Lua.
        RemindReceiver.gameInForeground = true;
        List<Notification> shown = fireNextAlarm();
        assertEquals(1, shown.size());
        assertEquals("Daily bonus", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Spin now", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, lua.size());
        assertEquals(true, lua.get(0).startsWith("local_notification_shown: {\"send_id\":1"));
    }

    @Test
    public void nothingIsScheduledWhenDisabledOrWithoutExactAlarmPermission() {
        // With reminders disabled the config schedules nothing.
        AlarmScheduler.setRemindEnabled(false);
        AlarmScheduler.scheduleFromConfig(context, "{\"filePath\":\"remind.json\",\"info\":[{\"send_id\":1,\"dt\":5,\"alarmId\":7}]}");
        // Without exact-alarm permission the server notification is not scheduled either.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AlarmScheduler.scheduleNotification(context, "{\"notification\":\"hi\",\"delay\":5,\"id\":3}");
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void serverNotificationFiresInTheBackgroundWithoutTellingLua() throws Exception {
        // This id is larger than an int can hold.
        AlarmScheduler.scheduleNotification(context, "{\"notification\":\"Your chest is ready\",\"delay\":60,\"id\":4294967298}");
        List<Notification> shown = fireNextAlarm();
        assertEquals("Your chest is ready", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // In the background a server notification is shown without a Lua message.
        assertEquals(0, lua.size());
    }

    @Test
    public void cancelAndClearRemoveAlarmsAndShownNotifications() throws Exception {
        AlarmScheduler.scheduleNotification(context, "{\"notification\":\"a\",\"delay\":60,\"id\":5}");
        AlarmScheduler.scheduleNotification(context, "{\"notification\":\"b\",\"delay\":60,\"id\":6}");
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        // The cancel runs off the test thread, so the alarm count is polled for up to 100 × 20 ms
        // = 2 s.
        AlarmScheduler.cancelNotificationsAsync(context, "{\"ids\":[5]}");
        for (int i = 0; i < 100 && shadowOf(am).getScheduledAlarms().size() > 1; i++) Thread.sleep(20);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // The remaining alarm, id 6, still fires and shows its notification.
        assertEquals(1, fireNextAlarm().size());
        AlarmScheduler.cancelAlarm(context, 6);
        AlarmScheduler.cancelAllNotifications(context);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
        // Cancelling the alarm and clearing all leaves no alarm scheduled and no notification
        // shown.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}

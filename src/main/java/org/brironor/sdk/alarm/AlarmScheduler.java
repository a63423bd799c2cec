/*
 * Schedules and cancels exact alarms that deliver reminder text to RemindReceiver, and reads
 * reminder content from a JSON config. scheduleFromConfig loads a message pool into the shared
 * static remindConfigJson. For each entry of its "info" array it picks a random pool entry with a
 * matching send_id and sets an alarm "dt" seconds ahead under request code "alarmId".
 * Server-driven notifications arrive as JSON through scheduleNotification, which folds a long id
 * into an int request code and replaces any alarm under that code. Every alarm targets the same
 * receiver component, so the cancel methods identify an alarm by its request code alone, and
 * scheduleFromConfig does nothing until setRemindEnabled(true) has been called.
 */
package org.brironor.sdk.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.FileCopyHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmScheduler {

    /**
     * Cached JSON array text of candidate reminder messages, written by scheduleFromConfig and
     * read by pickRandomMessageBySendId; it is kept across calls, so a later config without
     * "filePath" reuses it.
     */
    public static String remindConfigJson = null;
    /**
     * Gate checked at the start of scheduleFromConfig; false by default, so config-driven
     * reminders are skipped until setRemindEnabled(true) is called.
     */
    public static boolean remindEnabled = false;

    /**
     * Resolves filePath relative to the app's private files directory, so a copy saved there is
     * read in preference to the default source.
     */
    public static String readConfigFile(Context context,String filePath) {
        Context appContext = context.getApplicationContext();
        File baseFileDir = new File(appContext.getFilesDir().getAbsolutePath());
        File configFile = new File(baseFileDir, filePath);
        String content;
        if (!configFile.exists()) {
            // 文件不存在时回退到默认读取方式
            content = FileCopyHelper.readDefaultFile(filePath,context);
        } else {
            content = FileCopyHelper.readFile(configFile);
        }
        return content;
    }

    /**
     * Returns the full JSON text of one randomly chosen element of remindConfigJson whose
     * "send_id" equals sendIdToMatch, not a field of it. Returns null when nothing is cached,
     * nothing matches or parsing fails. Because optInt yields 0 for a missing or non-numeric
     * "send_id", such entries match an id of 0. Example: a pool
     * [{send_id:1},{send_id:2},{send_id:1}] with id 1 gives an even choice between the first and
     * third element.
     */
    public static String pickRandomMessageBySendId(Integer sendIdToMatch) {
        if (remindConfigJson == null) return null;
        try {
            List<String> matchedMessages = new ArrayList<>();
            JSONArray infoArray = new JSONArray(AlarmScheduler.remindConfigJson);
            if (infoArray.length() > 0) {
                for (int i = 0; i < infoArray.length(); i++) {
                    // Each element is turned into text and reparsed, so the string collected and
                    // returned is that element's own JSON serialization.
                    String jsonStr = String.valueOf(infoArray.get(i));
                    JSONObject infoItem = new JSONObject(jsonStr);
                    if (sendIdToMatch == infoItem.optInt("send_id")) {
                        matchedMessages.add(jsonStr);
                    }
                }
            }
            int count = matchedMessages.size();
            if (count > 0) {
                Random random = new Random();
                return matchedMessages.get(random.nextInt(count));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets a one-shot alarm delaySeconds from now that broadcasts message to RemindReceiver under
     * the extra "notify_ext". notifyId is the PendingIntent request code, so scheduling again with
     * the same id replaces the earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new message.
     */
    public static void scheduleReminder(Context context, int notifyId, int delaySeconds, String message)  {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // On API 33 and above the method returns silently, scheduling nothing, when the app is
            // not permitted to set exact alarms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!am.canScheduleExactAlarms()) {
                    return ;
                }
            }
            Intent intent = new Intent(context, RemindReceiver.class);
            intent.putExtra("notify_ext", message);
            PendingIntent pi = PendingIntent.getBroadcast(context, notifyId, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The trigger time is wall-clock now plus delaySeconds; for example, 90 gives now +
            // 90,000 ms. A negative delay yields a time in the past, which the alarm manager fires
            // right away.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(System.currentTimeMillis());
            alarmTime.add(Calendar.SECOND, delaySeconds);
            // RTC, unlike RTC_WAKEUP, does not wake a sleeping device; the broadcast is delivered
            // when the device next wakes.
            am.setExact(AlarmManager.RTC, alarmTime.getTimeInMillis(), pi);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects configStr such as {"filePath": "...", "info": [{"send_id": 3, "dt": 60, "alarmId":
     * 7}]}. Each info entry draws a random message for its send_id from the pool and schedules it
     * dt seconds ahead under request code alarmId. Entries whose send_id has no message are
     * skipped.
     */
    public static void scheduleFromConfig(Context context, String configStr) {
        try {
            if(AlarmScheduler.isRemindEnabled() == false) {
                return;
            }
            JSONObject cfg = new JSONObject(configStr);
            String filePath = cfg.optString("filePath");
            // With no "filePath", optString gives an empty string and the previously cached pool
            // is kept; the next check stops the method only when nothing has ever been loaded.
            if(filePath != null && !filePath.isEmpty()) {
                remindConfigJson = readConfigFile(context,filePath);
            }
            if(remindConfigJson == null) {
                return;
            }
            // getJSONArray and the getInt calls below throw on a missing or non-numeric key. The
            // exception ends the whole loop at the outer catch, so entries after a bad one are not
            // scheduled, while earlier ones stay scheduled.
            JSONArray arr = cfg.getJSONArray("info");
            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    String jsonStr = String.valueOf(arr.get(i));
                    JSONObject item = new JSONObject(jsonStr);

                    String message = pickRandomMessageBySendId(item.getInt("send_id"));
                    if (message == null) {
                        continue;
                    }
                    int dt = item.getInt("dt");
                    int notifyId = item.getInt("alarmId");
                    scheduleReminder(context, notifyId, dt, message);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses {"notification": text, "delay": seconds, "id": number}. Empty text or a missing or
     * non-positive id schedules nothing, and a negative delay is clamped to 0 so the alarm fires
     * immediately.
     */
    public static void scheduleNotification(Context context, String jsonParams) {
        try {
            JSONObject params = new JSONObject(jsonParams);
            String notification = params.optString("notification");
            int delay = params.optInt("delay", 0);
            long id = params.optLong("id", 0L);

            if (notification == null || notification.isEmpty()) {
                return;
            }
            if (delay < 0) {
                delay = 0;
            }

            if (id > 0) {
                // Folds the 64-bit id into an int by XOR of its high and low halves, the same
                // value Long.hashCode gives. Ids from 1 to 2^31-1 map to themselves, so 42 gives
                // request code 42, while larger ids can collide.
                int notifyId = (int) (id ^ (id >>> 32)); // long -> int
                rescheduleNotification(context, notifyId, delay, notification);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like scheduleReminder but puts the text under the extra "notify_server_ext" and
     * cancels first. Intents that differ only in extras match, so a local reminder and a server
     * notification with the same notifyId share one alarm slot and replace each other.
     */
    public static void rescheduleNotification(Context context, int notifyId, int delaySeconds, String message) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!am.canScheduleExactAlarms()) {
                    return;
                }
            }
            Intent intent = new Intent(context, RemindReceiver.class);
            intent.putExtra("notify_server_ext", message);
            PendingIntent pi = PendingIntent.getBroadcast(context, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.cancel(pi);
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(System.currentTimeMillis());
            alarmTime.add(Calendar.SECOND, delaySeconds);
            am.setExact(AlarmManager.RTC, alarmTime.getTimeInMillis(), pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels alarms for ids given as either a JSON array [1, 2, 3] or an object {"ids": [...]},
     * on the notify pool rather than the calling thread. Each id is folded to a request code
     * exactly as scheduleNotification does, so the same long id cancels the alarm it created.
     */
    public static void cancelNotificationsAsync(Context context, String idsJson) {
        if (idsJson == null || idsJson.isEmpty()) return;
        BaseThreadHelper.runInNotifyThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray ids = null;
                    try {
                        // The array form is tried first, and the object form only if that fails to
                        // parse; text that is neither leaves ids null and the task ends.
                        ids = new JSONArray(idsJson);
                    } catch (JSONException e) {
                        try {
                            JSONObject obj = new JSONObject(idsJson);
                            ids = obj.optJSONArray("ids");
                        } catch (JSONException ignore) {}
                    }
                    if (ids == null || ids.length() == 0) return;
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (am == null) return;
                    for (int i = 0; i < ids.length(); i++) {
                        try {
                            // optLong gives 0 for non-numeric entries, so those entries and
                            // non-positive ids are skipped.
                            long id = ids.optLong(i, 0);
                            if (id <= 0) continue;
                            int notifyId = (int) (id ^ (id >>> 32));
                            Intent intent = new Intent(context, RemindReceiver.class);
                            // This intent carries no extras, yet it matches the scheduled one,
                            // because extras are ignored when PendingIntents are compared; the
                            // match rests on the receiver component and the request code.
                            PendingIntent pi = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            if (pi != null) {
                                am.cancel(pi);
                            }
                            // Pauses 10 ms after every fifth id, that is after indexes 4, 9, 14
                            // and so on. An interrupt ends the pause early and sets the thread's
                            // interrupt flag again.
                            if ((i + 1) % 5 == 0) {
                                try { Thread.sleep(10); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                            }
                        } catch (Exception ignore) {}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancels alarms with request codes 1 through maxId inclusive; a maxId of 0 or less cancels
     * nothing. Codes folded from large ids that fall outside this range are untouched, and any
     * exception stops the loop at that code.
     */
    public static void cancelAlarmsUpTo(Context context, final int maxId) {
        try {
            for (int i = 1; i <= maxId; i++) {
                Intent intent = new Intent(context, RemindReceiver.class);
                PendingIntent pi = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the pending alarm under request code id; a notification the receiver has
     * already posted stays visible.
     */
    public static void cancelAlarm(Context context, final int id) {
        try {
            Intent intent = new Intent(context, RemindReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if(pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification this app has posted; scheduled alarms are not affected.
     */
    public static void cancelAllNotifications(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below API 33, matching the version gate used before scheduling.
     */
    public static boolean canScheduleExactAlarms2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return am.canScheduleExactAlarms();
        }
        return true;
    }
    public static boolean isRemindEnabled() { return remindEnabled; }

    /**
     * On API 33 and above, when exact alarms are not permitted, opens the system screen where the
     * user can grant them for this package. It does nothing otherwise and does not wait for the
     * user's choice.
     */
    public static void requestExactAlarmPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (!am.canScheduleExactAlarms()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Turning this off only stops later scheduleFromConfig calls; alarms already set remain.
     */
    public static void setRemindEnabled(boolean enabled) { remindEnabled = enabled; }
}

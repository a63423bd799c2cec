/*
 * Runs as a JUnit test under RobolectricTestRunner so that it gets an Android runtime; main()
 * starts it through JUnitCore and exits with 0 only when run() succeeds. run() launches the app,
 * then reads standard input line by line. Each line goes either to act(), which imitates the user,
 * the system or a service through Robolectric shadows and test hooks, or to call(), which splits
 * the line with split(), matches a public static method by name and argument count, and converts
 * each word with convert(). settle() runs after every line: it advances the main looper until
 * messages to Lua stop arriving, and prints new undelivered-message log lines, using the static
 * logsRead index into ShadowLog.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ms.sdk.unity.MsBaseProxy;
import org.brironor.sdk.aisdk.HelpDesk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import log.AdsLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app under Robolectric as Android does (Application GameApp, launcher
 * AppActivityLaunch, then AppActivity, with the engine stand-in), then plays the Lua side. Each
 * line of standard input is a call of a static method, "pkg.Class.method arg ...", with int,
 * long, float, double, boolean or String arguments (quote a String that holds spaces; "" is empty), as the
 * engine's Lua-Java bridge makes it; or an act of Android or of a service, a line starting with
 * '!' (see HELP). After each line the main looper and background work run until quiet; the
 * return value is printed after "=>", each message sent to Lua after "[to Lua]", and each message
 * the Unity proxies could not deliver (MsPolyProxy logs it) after "[to Unity]".
 */
@RunWith(RobolectricTestRunner.class)
public class LuaConsole {
    /**
     * Printed by act() for !help and for any unknown act, because no case handles "help".
     */
    static final String HELP = String.join("\n",
            "calls:  pkg.Class.method arg ...      e.g. org.brironor.support.lib.GameSupportLib.setInvokeFunction 1",
            "acts:   !back                 press the back key",
            "        !rotate land|port     turn the device",
            "        !pause | !resume      the user leaves the game / comes back",
            "        !network wifi|mobile|off   connectivity changes",
            "        !alarm                the next scheduled alarm comes due and fires",
            "        !dialog yes|no        answer the dialog on screen",
            "        !push JSON            Firebase delivers a push whose data is the JSON object",
            "        !tap                  the user taps the newest notification",
            "        !open URL             the user opens a link; Android opens the app with it if the manifest takes it",
            "        !onelink VALUE        AppsFlyer finds a deep link whose deep_link_value is VALUE",
            "        !started              show (and clear) the activities the app asked Android to start",
            "        !result ok|cancel     the activity started for a result (Facebook sign-in) ends: signed in / backed out",
            "        !install PKG | !uninstall PKG   an app taking text shares comes / goes (com.facebook.orca: Messenger)",
            "        !age error CODE | !age user STATUS LOWER UPPER   Play's age check answers so from now on (-1: none)",
            "        !unread N             the help desk's unread message count becomes N",
            "        !helpdesk             show (and clear) the help-desk screens opened, and its user info",
            "        !product ID inapp|subs PRICE CURRENCY TITLE   the Play store lists a product",
            "        !grant PERMISSION     the user allows it (android.permission.SCHEDULE_EXACT_ALARM, ...POST_NOTIFICATIONS)",
            "        !broadcast ACTION     a broadcast of ACTION to the app (as adb's am broadcast)",
            "        !wait MS              let MS milliseconds pass",
            "        !help | !quit");

    /** How MsPolyProxy logs a message it could not deliver to a Unity host. */
    private static final String UNDELIVERED = MsBaseProxy.TAG + "not delivered: ";
    /**
     * Index of the next ShadowLog entry not yet scanned; it carries over between settle() calls,
     * so each log line is printed at most once.
     */
    private static int logsRead;

    /**
     * The activity on screen; launch() replaces it when the launcher hands over, and lifecycle
     * acts drive it through this controller.
     */
    private ActivityController<? extends AppActivity> controller;

    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner build the Android environment that
        // run() needs.
        Result result = new JUnitCore().run(LuaConsole.class);
        result.getFailures().forEach(f -> System.out.println("console stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launch();
        System.out.println("ready; !help lists the acts");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so an input script can carry
            // comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The Unity lines come from the ad SDK's debug log, which sdk_ad_init switches off.
            AdsLog.setDebug(true);
            try {
                if (line.startsWith("!")) {
                    // act() returns false only for !quit, which ends the loop just as end of input
                    // does.
                    if (!act(line)) {
                        break;
                    }
                } else {
                    Object value = call(line);
                    // Settles before printing the result, so work the call posted runs first.
                    settle();
                    System.out.println("=> " + value);
                }
            } catch (Throwable e) {
                // Reflection wraps the called method's exception, so it is unwrapped to print the
                // method's own error; the console keeps reading after any error.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("error: " + cause);
            }
            // Runs after every line, acts included, and also after a failed line.
            settle();
        }
        if (controller != null) {
            // On end of input or !quit, the current activity still goes through pause, stop and
            // destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Android starts the launcher activity; it may hand over to AppActivity, as on a device. */
    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The same launcher intent a home-screen launch sends.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AppActivityLaunch.class);
        controller = Robolectric.buildActivity(AppActivityLaunch.class, main).setup();
        settle();
        // If the launcher asked Android to start AppActivity, the launcher is torn down and
        // AppActivity is built with that intent, extras included; otherwise the launcher stays on
        // screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(AppActivity.class.getName())) {
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(AppActivity.class, next).setup();
            settle();
        }
        System.out.println("started " + controller.get().getClass().getSimpleName());
    }

    /** Runs the main looper and lets background threads work until nothing new reaches Lua. */
    static void settle() {
        int quiet = 0;
        int seen = Cocos2dxLuaJavaBridge.SENT.size();
        // Stops after 8 rounds in a row with no new message to Lua, or after 60 rounds; each round
        // is 100 ms of looper time plus 60 ms of real sleep, so a quiet call takes at least 0.8 s
        // of looper time and a busy one at most 6 s.
        for (int i = 0; i < 60 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Cocos2dxGLSurfaceView.drainEvents();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            // Only entries added since the last scan are checked; matches are printed without the
            // prefix.
            for (; logsRead < logs.size(); logsRead++) {
                String msg = logs.get(logsRead).msg;
                if (msg != null && msg.startsWith(UNDELIVERED)) {
                    System.out.println("[to Unity] " + msg.substring(UNDELIVERED.length()));
                }
            }
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }
            int now = Cocos2dxLuaJavaBridge.SENT.size();
            // Only the size of SENT is compared, so any change in the count resets the quiet
            // streak.
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    /** Calls the static method a line names, its arguments converted to the parameter types. */
    static Object call(String line) throws Exception {
        List<String> words = split(line);
        String target = words.get(0);
        // The last dot separates class from method, so a nested class needs its binary name, for
        // example pkg.Outer$Inner.method; a target with no dot makes substring throw, and run()
        // prints that as an error.
        int dot = target.lastIndexOf('.');
        if (target.startsWith("com.android.billingclient.")) {
            // The store answers unpaid: no line may buy for the player (!product fills the catalogue).
            throw new IllegalAccessException("the Play Billing stand-in is not driven by calls");
        }
        Class<?> type = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        List<String> args = words.subList(1, words.size());
        // getMethods lists public methods, inherited ones included; only static ones with a
        // matching name and argument count are tried below.
        List<Method> methods = new ArrayList<>(java.util.Arrays.asList(type.getMethods()));
        // An overload taking numbers or booleans is tried before one taking the same words as text.
        methods.sort(java.util.Comparator.comparingLong(m -> java.util.Arrays.stream(m.getParameterTypes()).filter(t -> t == String.class).count()));
        for (Method m : methods) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                Class<?>[] params = m.getParameterTypes();
                boolean fits = true;
                for (int i = 0; i < values.length && fits; i++) {
                    values[i] = convert(args.get(i), params[i]);
                    // convert() returns null when a word does not fit its parameter type; only a
                    // String parameter never gets null, so any other null rejects this overload.
                    fits = values[i] != null || params[i] == String.class;
                }
                if (fits) {
                    return m.invoke(null, values);
                }
            }
        }
        // Reached when no overload takes every word, including methods whose parameters are boxed
        // types, char or any other type convert() does not handle.
        throw new NoSuchMethodException(target + " with " + args.size() + " int/long/boolean/String arguments");
    }

    /**
     * "1.5" for an int, or "TRUE" for a boolean, gives null; only the exact words true and false
     * become booleans.
     */
    private static Object convert(String word, Class<?> type) {
        try {
            if (type == String.class) {
                return word;
            } else if (type == int.class) {
                return Integer.parseInt(word);
            } else if (type == long.class) {
                return Long.parseLong(word);
            } else if (type == float.class) {
                return Float.parseFloat(word);
            } else if (type == double.class) {
                return Double.parseDouble(word);
            } else if (type == boolean.class && (word.equals("true") || word.equals("false"))) {
                return Boolean.parseBoolean(word);
            }
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    /** Splits on spaces; "..." keeps spaces and takes \" and \\ escapes. */
    static List<String> split(String line) {
        // sb stays null between words, so runs of spaces add no empty words; only the space
        // character separates words, so tabs stay inside a word.
        List<String> words = new ArrayList<>();
        StringBuilder sb = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                // Escapes work only inside quotes; a backslash that is the last character of the
                // line is kept as-is.
                if (c == '\\' && i + 1 < line.length()) {
                    sb.append(line.charAt(++i));
                } else if (c == '"') {
                    quoted = false;
                } else {
                    sb.append(c);
                }
            } else if (c == '"') {
                // Opening a quote creates the builder, so "" yields an empty word; quotes can join
                // text too, so a"b c"d becomes the single word ab cd.
                quoted = true;
                if (sb == null) {
                    sb = new StringBuilder();
                }
            } else if (c == ' ') {
                if (sb != null) {
                    words.add(sb.toString());
                    sb = null;
                }
            } else {
                if (sb == null) {
                    sb = new StringBuilder();
                }
                sb.append(c);
            }
        }
        // An unclosed quote still ends its word at the end of the line; f "a b" "" splits into f,
        // a b and an empty word.
        if (sb != null) {
            words.add(sb.toString());
        }
        return words;
    }

    private boolean act(String line) throws Exception {
        // The limit of 2 keeps the rest of the line whole, so "!push {"a":"1 2"}" gives the act
        // push and the JSON as its argument.
        String[] parts = line.substring(1).trim().split("\\s+", 2);
        String act = parts[0];
        String arg = parts.length > 1 ? parts[1].trim() : "";
        Context app = RuntimeEnvironment.getApplication();
        switch (act) {
            case "quit":
                return false;
            case "back":
                controller.get().onBackPressed();
                break;
            case "rotate":
                // Copies the current configuration and changes only the orientation; any argument
                // other than land means portrait.
                Configuration config = new Configuration(controller.get().getResources().getConfiguration());
                config.orientation = arg.equals("land") ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                controller.configurationChange(config);
                break;
            case "pause":
                // Leaves the activity stopped but alive, so !resume can bring it back through
                // restart and resume.
                controller.pause().stop();
                break;
            case "resume":
                controller.restart().resume();
                break;
            case "network":
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // off yields a disconnected Wi-Fi network, wifi a connected Wi-Fi network, and any
                // other word a connected mobile network.
                NetworkInfo info = arg.equals("off")
                        ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
                        : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, arg.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
                shadowOf(cm).setActiveNetworkInfo(info);
                // The broadcast makes the app's connectivity receivers read the new active
                // network.
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "alarm":
                ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
                ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                if (next == null) {
                    System.out.println("no alarm is scheduled");
                    break;
                }
                // The delay is measured against the wall clock; looper time is advanced by at most
                // 1 s, and the alarm is fired even if it is not yet due.
                long wait = next.getTriggerAtMs() - System.currentTimeMillis();
                if (wait > 0) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(wait, 1000)));
                }
                alarms.fireAlarm(next);
                // Prints the intent saved in the alarm's PendingIntent, which is what the app
                // scheduled.
                System.out.println("alarm fired: " + shadowOf(next.operation).getSavedIntent());
                break;
            case "dialog":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing AlertDialog can be answered; no presses the negative button and
                // any other word presses the positive one.
                if (!(dialog instanceof android.app.AlertDialog) || !dialog.isShowing()) {
                    System.out.println("no dialog is showing");
                    break;
                }
                ((android.app.AlertDialog) dialog).getButton(arg.equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "push":
                JSONObject json = new JSONObject(arg);
                RemoteMessage.Builder builder = new RemoteMessage.Builder("game");
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns each value into its text, so a nested object or a number
                    // arrives as a string, just as push data is all strings.
                    builder.addData(key, json.optString(key));
                }
                FirebaseMessaging.deliver(app, builder.build());
                break;
            case "tap":
                Notification newest = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().stream().max(java.util.Comparator.comparingLong(n -> n.when)).orElse(null);
                if (newest == null || newest.contentIntent == null) {
                    System.out.println("no notification to tap");
                    break;
                }
                Intent tapped = shadowOf(newest.contentIntent).getSavedIntent();
                System.out.println("tapped: " + tapped.getExtras());
                controller.newIntent(tapped);
                break;
            case "open":
                // Android resolves the link through the manifest and hands it to the game's activity.
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE);
                // MATCH_DEFAULT_ONLY resolves the way an implicit VIEW from outside the app does;
                // the link is delivered only when it resolves to the activity on screen.
                ResolveInfo opens = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
                if (opens == null || !opens.activityInfo.name.equals(controller.get().getClass().getName())) {
                    System.out.println("no activity of the app opens " + arg);
                    break;
                }
                controller.newIntent(view.setClassName(app, opens.activityInfo.name));
                break;
            case "onelink":
                // Set only once the app has subscribed a deep-link listener; the act then reports
                // a FOUND result carrying deep_link_value.
                if (AppsFlyerLib.getInstance().deepLinkListener == null) {
                    System.out.println("no deep-link listener is subscribed");
                    break;
                }
                AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND,
                        new DeepLink(new JSONObject().put("deep_link_value", arg))));
                break;
            case "product":
                // The fifth word, which may be quoted, is the title and defaults to the ID; fewer
                // than four words throws, and run() prints that as an error.
                List<String> p = split(arg);
                BillingClient.putProduct(p.get(0), p.get(1), p.get(2), p.get(3), p.size() > 4 ? p.get(4) : p.get(0));
                break;
            case "started":
                Intent started;
                // Drains Robolectric's queue of started activities, so each one is listed once.
                while ((started = shadowOf((Application) app).getNextStartedActivity()) != null) {
                    System.out.println("started: " + started + (started.getExtras() != null ? " " + started.getExtras() : ""));
                }
                break;
            case "result":
                ShadowActivity.IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
                // A plain startActivity is recorded with request code -1, so such entries are
                // skipped until a real request for a result is found.
                while (asked != null && asked.requestCode < 0) {
                    asked = shadowOf(controller.get()).getNextStartedActivityForResult();
                }
                if (asked == null) {
                    System.out.println("no activity waits for a result");
                    break;
                }
                // The result comes back with an empty Intent as its data; ok gives RESULT_OK and
                // any other word gives RESULT_CANCELED.
                shadowOf(controller.get()).receiveResult(asked.intent, arg.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                break;
            case "install":
                ShadowPackageManager pm = shadowOf(app.getPackageManager());
                PackageInfo pkg = new PackageInfo();
                pkg.packageName = arg;
                pm.installPackage(pkg);
                // An activity with a SEND text/plain filter in the DEFAULT category makes the
                // package show up where the app looks for apps that accept shared text.
                ComponentName target = new ComponentName(arg, arg + ".ShareActivity");
                pm.addActivityIfNotPresent(target);
                IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
                send.addCategory(Intent.CATEGORY_DEFAULT);
                send.addDataType("text/plain");
                pm.addIntentFilterForActivity(target, send);
                // com.facebook.orca also gets a VIEW filter for the fb-messenger scheme, so links
                // using that scheme resolve to it.
                if (arg.equals("com.facebook.orca")) {
                    IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
                    link.addDataScheme("fb-messenger");
                    pm.addIntentFilterForActivity(target, link);
                }
                break;
            case "uninstall":
                shadowOf(app.getPackageManager()).deletePackage(arg);
                break;
            case "age":
                List<String> a = split(arg);
                // Any first word other than error is read as a user answer, with three integers
                // after it.
                if (a.get(0).equals("error")) {
                    AgeSignalsManagerFactory.answerError(Integer.parseInt(a.get(1)));
                } else {
                    AgeSignalsManagerFactory.answerUser(Integer.parseInt(a.get(1)), Integer.parseInt(a.get(2)), Integer.parseInt(a.get(3)));
                }
                break;
            case "unread":
                HelpDesk.setUnreadCount(Integer.parseInt(arg));
                break;
            case "helpdesk":
                System.out.println("help desk shows " + HelpDesk.SHOWN + ", user info " + HelpDesk.userInfo);
                // Cleared after printing, so the next !helpdesk lists only screens opened since.
                HelpDesk.SHOWN.clear();
                break;
            case "grant":
                // The user allows it in Settings (exact alarms) or in the permission dialog.
                if (arg.equals("android.permission.SCHEDULE_EXACT_ALARM")) {
                    // Exact alarms need the alarm manager flag in addition to the granted
                    // permission.
                    ShadowAlarmManager.setCanScheduleExactAlarms(true);
                }
                shadowOf((Application) app).grantPermissions(arg);
                break;
            case "broadcast":
                // setPackage keeps the broadcast to the app's own receivers.
                app.sendBroadcast(new Intent(arg).setPackage(app.getPackageName()));
                break;
            case "wait":
                long ms = Long.parseLong(arg);
                // Looper time advances by the full amount, but real sleep is capped at 3 s, so
                // background threads get some time without a long wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
                Thread.sleep(Math.min(ms, 3000));
                break;
            default:
                System.out.println(HELP);
        }
        // Any act other than quit keeps the console reading.
        return true;
    }
}

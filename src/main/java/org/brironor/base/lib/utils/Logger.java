package org.brironor.base.lib.utils;

import android.util.Log;

import org.brironor.base.lib.BuildConfig;

/**
 * The game's log. Needs no context, so it works before the application is attached. Debug lines
 * are written only while debug logging is on (setDebugEnabled, from Lua's setDebugLogLevel).
 */
public class Logger {
    private static final String TAG = "GameLog";
    private static volatile boolean debugEnabled = BuildConfig.DEBUG;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }
}

/*
 * Reads and writes typed values in one private preferences file, opened afresh on each call
 * through prefs(). The getters with "2" in their name and the WithDefault getters share one read
 * path, and each put or remove commits on its own. isOlderThanOneDay pairs with putLong: a caller
 * stores a time in milliseconds under a key and later asks whether a day has passed.
 */
package com.peldetro.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the SDK's shared preferences. The "2" getters return the type's zero value for
 * a missing key.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "mssdk_prefs";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the L suffix makes the product a long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasKey(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanWithDefault(context, key, false);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt2(Context context, String key) {
        return getIntWithDefault(context, key, 0);
    }

    public static int getIntWithDefault(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key) {
        return getLongWithDefault(context, key, 0L);
    }

    public static long getLongWithDefault(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    /**
     * A missing key gives the empty string rather than null, so callers can use the result without
     * a null check.
     */
    public static String getString2(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * True when the time stored under key is more than a day ago, or none is stored.
     */
    public static boolean isOlderThanOneDay(Context context, String key) {
        // With no key stored, getLong2 gives 0, so the difference is the whole current epoch time
        // and the result is true. The test is strict: a time stored exactly 86,400,000 ms ago
        // gives false, and one ms more gives true.
        return System.currentTimeMillis() - getLong2(context, key) > ONE_DAY_MILLIS;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() makes the value visible to later gets at once and writes it to disk in the
        // background, so a put followed by a get in the same process reads the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removePref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

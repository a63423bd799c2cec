/*
 * Static pass-throughs to PrefsUtils for reading, writing and removing preference values by string
 * key, each forwarding the Context and key unchanged. The boolean, int and long readers come in
 * two forms: one relies on PrefsUtils' own fallback, and an "Or" form hands over the caller's
 * default.
 */
package log;

import android.content.Context;

import com.peldetro.common.base.utils.PrefsUtils;

public class PrefsUtil {

    public PrefsUtil() {
    }

    public static boolean containsFlag(Context context, String key) {
        return PrefsUtils.hasKey(context, key);
    }

    /**
     * Returns whatever PrefsUtils.getBoolean2 yields for a missing key; use getBooleanOr when the
     * fallback matters.
     */
    public static boolean getBoolean(Context context, String key) {return PrefsUtils.getBoolean2(context, key);}

    public static boolean getBooleanOr(Context context, String key, boolean defaultValue) {
        return PrefsUtils.getBooleanWithDefault(context, key, defaultValue);
    }

    public static int getInt(Context context, String key) {return PrefsUtils.getInt2(context, key);}

    public static int getIntOr(Context context, String key, int defaultValue) {
        return PrefsUtils.getIntWithDefault(context, key, defaultValue);
    }

    public static long getLong(Context context, String key) {return PrefsUtils.getLong2(context, key);}

    public static long getLongOr(Context context, String key, long defaultValue) {
        return PrefsUtils.getLongWithDefault(context, key, defaultValue);
    }

    public static String getString(Context context, String key) {return PrefsUtils.getString2(context, key);}

    /**
     * Returns PrefsUtils.isOlderThanOneDay for the key, not the hasKey result that containsFlag
     * returns.
     */
    public static boolean containsKey(Context context, String key) {
        return PrefsUtils.isOlderThanOneDay(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtils.putBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtils.putInt(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsUtils.putLong(context, key, value);
    }

    /**
     * Writes go straight to PrefsUtils; nothing is buffered in this class.
     */
    public static void putString(Context context, String key, String value) {
        PrefsUtils.putString(context, key, value);
    }

    public static void removeKey(Context context, String key) {
        PrefsUtils.removePref(context, key);
    }
}

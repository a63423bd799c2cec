package org.brironor.base.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device and app facts for reports and the Lua bridge. collect() keeps the application context,
 * so the calls that take a null context (the background retry of id1) still read the device.
 */
public class DeviceInfo {
    private static Context appContext;
    /** One id for this run of the app. */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final String KEY_OID = "device_info_oid";
    private static String oid;
    private static String advertisingId;
    private static String amazonAid;

    private static Context ctx(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return context;
        }
        return appContext;
    }

    /** Reads what may be read once and keeps the context for later calls. */
    public static void collect(Context context) {
        ctx(context);
        refresh();
        getOid();
    }

    /**
     * Reads again the values that may change while the app runs: Fire OS's advertising id from
     * Settings, and, off the main thread only (Play services answers there alone), the GAID.
     */
    public static void refresh() {
        Context context = appContext;
        if (context != null) {
            amazonAid = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    // No Play services to ask: the GAID stays unknown.
                }
            }
        }
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getOid() {
        if (oid == null) {
            Context context = appContext;
            if (context == null) {
                return "";
            }
            android.content.SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            oid = sp.getString(KEY_OID, null);
            if (oid == null) {
                oid = UUID.randomUUID().toString();
                sp.edit().putString(KEY_OID, oid).apply();
            }
        }
        return oid;
    }

    /** The advertising id from Play services, "" until it can be read. */
    public static String getGaid(Context context) {
        if (advertisingId == null && ctx(context) != null) {
            refresh();
        }
        return advertisingId == null ? "" : advertisingId;
    }

    /** Fire OS's advertising id (Settings' advertising_id), "" where there is none. */
    public static String getAmazonAid(Context context) {
        if (amazonAid == null && ctx(context) != null) {
            refresh();
        }
        return amazonAid == null ? "" : amazonAid;
    }

    public static String getId1(Context context) {
        return getGaid(context);
    }

    public static String getId2(Context context) {
        return getAndroidId(context);
    }

    public static String getCustomerId(Context context) {
        return getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        Context c = ctx(context);
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSid() {
        return SESSION_ID;
    }

    public static String getPackageName(Context context) {
        Context c = ctx(context);
        return c == null ? "" : c.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        Context c = ctx(context);
        try {
            return c == null ? null : c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        ApplicationInfo info = c.getApplicationInfo();
        CharSequence label = c.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The time zone's current offset from UTC in minutes, as text. */
    public static String getTza() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }

    /** The mobile network operator's name. */
    public static String getCa(Context context) {
        Context c = ctx(context);
        TelephonyManager tm = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getUserAgent(Context context) {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    private static String installed(Context context, String pkg) {
        Context c = ctx(context);
        try {
            c.getPackageManager().getPackageInfo(pkg, 0);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    /** "1" when the Facebook app is installed, else "0". */
    public static String getHafb(Context context) {
        return installed(context, "com.facebook.katana");
    }

    /** "1" when the Play Store app is installed, else "0". */
    public static String getHagp(Context context) {
        return installed(context, "com.android.vending");
    }

    /** Available bytes of the internal (data) storage. */
    public static long getAst() {
        return StorageSpace.getDataAvailableBytes();
    }

    /** Available bytes of the external storage. */
    public static long getEst() {
        return StorageVolumes.getExternalAvailableSize();
    }

    /** Screen density in dpi. */
    public static int getDi(Context context) {
        Context c = ctx(context);
        return c == null ? 0 : c.getResources().getDisplayMetrics().densityDpi;
    }

    /** Number of CPU cores. */
    public static int getCpn() {
        return CpuInfo.getCpuCount();
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        Context c = ctx(context);
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /** Total memory in bytes. */
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Available memory in bytes. */
    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    /** The full display size in pixels, system bars included. */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        Context c = ctx(context);
        if (c != null) {
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealSize(size);
            } else {
                DisplayMetrics dm = c.getResources().getDisplayMetrics();
                size.set(dm.widthPixels, dm.heightPixels);
            }
        }
        return size;
    }

    public static String getScreenSize(Context context) {
        Point size = getRealScreenSize(context);
        return size.x + "x" + size.y;
    }

    /** A tablet: the screen's smallest width is 600dp or more. */
    public static boolean isPad(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        Configuration config = c.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }
}

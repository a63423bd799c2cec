/*
 * Checks whether the app may post notifications, asks for that permission, and opens the system
 * settings screen when asking is no longer possible. On API 33 and above the POST_NOTIFICATIONS
 * runtime permission decides. Below that, isNotificationEnabled asks the system by reflection:
 * through the notification service from API 26, and through AppOps before that.
 * requestNotificationPermissionIfNeeded combines the grant state, the rationale flag and a
 * SharedPreferences flag that requestNotificationPermission writes, to choose between the system
 * dialog and settings.
 */
package org.brironor.base.lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public class NotificationUtil {
    public enum PermissionStatus {
        GRANTED,
        DENIED,
        NOT_REQUIRED
    }

    /**
     * Passed to requestPermissions, so the activity's onRequestPermissionsResult can tell this
     * request apart from others.
     */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 10020;
    private static final String PREFS_NAME = "notification_permission_prefs";
    /**
     * Set to true just before the system dialog is requested. It lets a later call distinguish a
     * first request from a refusal.
     */
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";
    private static final String CHECK_OP_METHOD_NAME = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
    private static final String POST_NOTIFICATIONS_PERMISSION = "android.permission.POST_NOTIFICATIONS";

    /**
     * After the flag is cleared, the next denied-without-rationale case in
     * requestNotificationPermissionIfNeeded shows the system dialog again instead of opening
     * settings.
     */
    public static void clearPermissionRequested(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_PERMISSION_REQUESTED)
                .apply();
    }

    /**
     * Below API 33 there is no runtime permission, so the result depends on whether notifications
     * are enabled for the app.
     */
    public static PermissionStatus getPermissionStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, POST_NOTIFICATIONS_PERMISSION) 
                    == PackageManager.PERMISSION_GRANTED) {
                return PermissionStatus.GRANTED;
            }
            return PermissionStatus.DENIED;
        } else {
            if (isNotificationEnabled(activity)) {
                return PermissionStatus.GRANTED;
            }
            return PermissionStatus.DENIED;
        }
    }

    private static boolean wasPermissionRequested(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    /**
     * 通过NotificationService判断
     * @param context Context
     * @return 是否开启通知
     */
    private static boolean isNotificationEnabledViaService(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        final String CHECK_OP_NO_THROW = "areNotificationsEnabledForPackage";
        try {
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Calls NotificationManager's non-public getService to get the backing service object,
            // then calls its areNotificationsEnabledForPackage(String, int) with this package name
            // and uid.
            Method services = mNotificationManager.getClass().getDeclaredMethod("getService");
            services.setAccessible(true);
            Object sNotificationManager = services.invoke(mNotificationManager);
            Method sNotificationManagerMethod = sNotificationManager.getClass().getDeclaredMethod(
                    CHECK_OP_NO_THROW,
                    String.class,
                    int.class
            );
            sNotificationManagerMethod.setAccessible(true);
            return (boolean) sNotificationManagerMethod.invoke(sNotificationManager, packageName, uid);
        } catch (Exception e) {
            // If any reflection step fails, the method reports enabled.
            return true;
        }
    }

    /**
     * 获取AppOps服务，然后通过反射调用checkOp方法
     * @param context Context
     * @return 是否开启通知
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isNotificationEnabledViaAppOps(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            // Looks up checkOpNoThrow(int, int, String) by name, along with the
            // OP_POST_NOTIFICATION constant.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(
                    CHECK_OP_METHOD_NAME,
                    int.class,
                    int.class,
                    String.class
            );
            // The field is static, so the argument to get is ignored.
            Integer value = (Integer) appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME).get(Integer.class);
            int op = value;
            // Counts as enabled only when the mode is MODE_ALLOWED; any other mode means disabled.
            return ((int) checkOpNoThrowMethod.invoke(appOps, op, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. Unlike the service path, this reports disabled.
        return false;
    }


    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean areNotificationsEnabledCompat(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * From API 26 the notification-service check is used, and below that the AppOps check.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationEnabledViaService(context);
        } else {
            return isNotificationEnabledViaAppOps(context);
        }
    }

    private static void markPermissionRequested(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_PERMISSION_REQUESTED, true)
                .apply();
    }

    public static void openNotificationSettings(Activity activity) {
        Intent localIntent = new Intent();
        // From API 26 this opens the app's details screen using a package: URI, together with the
        // app-package extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else
        {
            // Below API 26 it uses the notification-settings action and passes the package and uid
            // as extras.
            localIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }

        activity.startActivity(localIntent);
    }

    public static void redirectToNotificationSettings(Activity activity) {
        openNotificationSettings(activity);
    }

    /**
     * Returns true when it showed the dialog or opened settings, and false when the permission is
     * already granted or notifications are already enabled.
     */
    public static boolean requestNotificationPermissionIfNeeded(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, POST_NOTIFICATIONS_PERMISSION) 
                    != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, 
                    POST_NOTIFICATIONS_PERMISSION
                );
                boolean hasRequestedBefore = wasPermissionRequested(activity);
                
                // A true rationale means the user refused once but can still be asked. If it is
                // false after an earlier request, the system would not show the dialog, so
                // settings are opened instead.
                if (shouldShowRationale) {
                    requestNotificationPermission(activity);
                } else if (hasRequestedBefore) {
                    openNotificationSettings(activity);
                } else {
                    requestNotificationPermission(activity);
                }
                return true;
            }
        } else {
            // Below API 33 nothing can be requested at runtime, so the only option is to open
            // settings.
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                openNotificationSettings(activity);
                return true;
            }
        }
        return false;
    }

    private static void requestNotificationPermission(Activity activity) {
        // The flag is written before the dialog is shown, so it is recorded even if the user never
        // answers.
        markPermissionRequested(activity);
        ActivityCompat.requestPermissions(
            activity,
            new String[]{POST_NOTIFICATIONS_PERMISSION},
            NOTIFICATION_PERMISSION_REQUEST_CODE
        );
    }
}

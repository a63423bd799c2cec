/*
 * Decides whether the screen has a notch and records a notch height in pixels in static state,
 * read through getNotchHeight. On API 28 and above it uses the window's display cutout and the
 * status bar height. Below that it dispatches on Build.MANUFACTURER to vendor probes that use
 * reflection, a system property or a system feature. getNotchHeight means something only after
 * hasNotch has run. It stays 0 until a probe finds a notch and keeps its old value when a later
 * check finds none, and isNotchChecked says whether hasNotch was ever called.
 */
package com.ms.sdk.unity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import java.lang.reflect.Method;
import java.util.Locale;

import log.AdsLog;

/**
 * 判断刘海屏幕手机
 */
public class NotchScreenHelper {
    //vivo刘海特性标志
    private static final int FEATURE_NOTCH_FLAG = 0x00000020;
    //刘海高度
    private static int notchHeight;
    //检查刘海bool
    private static boolean notchChecked;

    /**
     * Returns 0 until a probe finds a notch. A later hasNotch call that finds none does not reset
     * it.
     */
    public static int getNotchHeight() {
        return notchHeight;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private static int getStatusBarHeight(Activity context) {
        int height = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 判断是否刘海屏，并记录刘海高度
     * @param activity
     * @return
     */
    public static boolean hasNotch(Activity activity) {
        // Set before any probing, so a call that later fails still counts as checked.
        notchChecked = true;

        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above only the presence of a cutout decides. The recorded height is
            // the status bar height, not the cutout's own size.
            if (activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                notchHeight = getStatusBarHeight(activity);
                return true;
            }
            return false;
        }

        String manufacturer = android.os.Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            AdsLog.logInfo("MANUFACTURER :" + manufacturer);
            // Lowercasing with Locale.ROOT keeps the match independent of the device locale. Any
            // manufacturer not listed gives false.
            switch (manufacturer.toLowerCase(Locale.ROOT)) {
                case "huawei":
                    return hasHuaweiNotch(activity);
                case "xiaomi":
                    return hasXiaomiNotch(activity);
                case "oppo":
                    return hasOppoNotch(activity);
                case "vivo":
                    return hasVivoNotch(activity);
                default:
                    return false;
            }
        }
    }

    /**
     * 华为刘海屏判断
     * @param activity
     * @return
     */
    private static boolean hasHuaweiNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Both static methods are called reflectively. If the size array is missing or its
            // length is not 2, the height falls back to 80, and otherwise its second element is
            // used. Any exception leaves the result false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);

            if(ret){
                Method get1 = HwNotchSizeUtil.getMethod("getNotchSize");
                int[] size = (int[]) get1.invoke(HwNotchSizeUtil);
                if (size == null || size.length!=2){
                    notchHeight = 80;
                }else {
                    notchHeight = size[1];
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 小米刘海屏判断
     * 刘海高度使用状态栏的高度，小于89时加5且至少为89
     * @param activity
     * @return
     */
    private static boolean hasXiaomiNotch(Activity activity) {
        int result = 0;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            // Calls the hidden SystemProperties.getInt with a default of 0. A reflection failure
            // leaves result at 0, which reports no notch.
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = new String("ro.miui.notch");
            params[1] = new Integer(0);
            result = (Integer) getInt.invoke(SystemProperties, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == 1){
            notchHeight = getStatusBarHeight(activity);
            // Worked example: a status bar of 60 becomes 65, then max(65, 89) gives 89. A status
            // bar of 86 becomes 91 and is kept. A value of 89 or more is used unchanged.
            if (notchHeight < 89){
                notchHeight += 5;
                notchHeight = Math.max(notchHeight, 89);
            }
        }
        return result == 1;
    }
    /**
     * Vivo刘海屏判断
     * 刘海高度：同状态栏高度时为0，否则取两者较小值
     * @param activity
     * @return
     */
    private static boolean hasVivoNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("android.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport",int.class);
            // A reflective feature query with FEATURE_NOTCH_FLAG. Any exception leaves ret false
            // and notchHeight unchanged.
            ret = (boolean) get.invoke(HwNotchSizeUtil, FEATURE_NOTCH_FLAG);
            if (ret){
                int decorViewHeight  = activity.getWindow().getDecorView().getHeight();
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                int realHeight = point.y;
                int statuBarHeight = getStatusBarHeight(activity);
                // Worked example with a real height of 2400 and a status bar of 80: a decor height
                // of 2320 gives 80, which equals the status bar, so the height is 0. A decor
                // height of 2340 gives 60, and min(80, 60) is 60.
                int subHeight = realHeight-decorViewHeight;
                if (subHeight == statuBarHeight){
                    notchHeight = 0;
                }else {
                    notchHeight = Math.min(statuBarHeight,subHeight);
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * OPPO刘海屏判断
     * 刘海高度固定为80
     * @param activity
     * @return
     */
    private static boolean hasOppoNotch(Activity activity) {
        boolean ret = activity.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (ret){
            notchHeight = 80;
        }
        return ret;
    }

    /**
     * 是否已经检查过刘海
     * @return
     */
    public static boolean isNotchChecked() {
        // Becomes true on the first hasNotch call, whatever its outcome, and is never reset.
        return notchChecked;
    }
}

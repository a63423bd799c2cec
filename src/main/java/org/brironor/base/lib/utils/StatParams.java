/*
 * Collects device and app fields for statistics reports into two static maps and hands out a fresh
 * copy on each buildParams call. init fills the maps from DeviceInfo and related helpers, storing
 * the detailed device fields only when AccessPrivacyInfoManager allows it. initIfMissing repeats
 * init while id1 is still absent. buildParams copies the base map, stamps the current time and can
 * add the extra map as one JSON string under "ext".
 */
package org.brironor.base.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.brironor.base.lib.run.DelayedTask;

/**
 * 统计基础字段 通用封装
 */

public class StatParams {


    private static final String KEY_OID = "oid";
    private static final String KEY_ID1 = "id1";
    private static final String KEY_ID2 = "id2";
    private static final String KEY_SID = "sid";
    private static final String KEY_PID = "_pid";

    private static final String KEY_PKG = "pkg";
    private static final String KEY_PF = "pf";


    /**
     * ConcurrentHashMap rejects null keys and values, which is why the put helpers skip null
     * values. Nothing here removes entries, so values from an earlier init stay until they are
     * overwritten.
     */
    private final static Map<String, String> baseParams = new ConcurrentHashMap<>();
    private final static Map<String, String> extraParams = new ConcurrentHashMap<>();

    /**
     * Set once and never reset, so the background id1 retry is scheduled at most once per process.
     */
    private static boolean initStarted = false;

    private static String appName;
    private static String pid;

    /**
     * Package-level entry that the background retry uses to add id1 after init has returned.
     */
    static void putParam(String key, String val) {
        putBaseParam(key, val);
    }

    private static void putBaseParam(String key, String val) {
        try {
            // Empty keys and null values are dropped, but an empty string value is kept.
            if (!TextUtils.isEmpty(key) && val != null) {
                baseParams.put(key, val);
            }
        } catch (Throwable e) {
        }
    }

    private static void putExtraParam(String key, String val) {
        try {
            if (!TextUtils.isEmpty(key) && val != null) {
                extraParams.put(key, val);
            }
        } catch (Throwable e) {
        }
    }

    public static HashMap<String, String> buildParams(boolean includeExtra) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(baseParams);
        // Added after the copy, so a base entry named "cts" or "ext" would be replaced in the
        // result.
        params.put("cts", String.valueOf(System.currentTimeMillis()));
        if (includeExtra) {
            params.put("ext", LibUtils.convertMapToJson(extraParams));
        }
        return params;
    }

    public static void initIfMissing(Context context, String pid, String appName) {
        try {
            // In effect this runs init whenever id1 is missing or empty, because the second clause
            // also requires an empty id1. When isBlocked is true, id1 is never stored, so each
            // call repeats init.
            if (TextUtils.isEmpty(baseParams.get(KEY_ID1)) ||
                    (TextUtils.isEmpty(baseParams.get(KEY_ID2)) &&
                            TextUtils.isEmpty(baseParams.get(KEY_ID1)))) {
                init(context, pid, appName);
            }
        } catch (Throwable e) {
        }
    }

    public static void init(Context context, String pid, String appName) {
        StatParams.appName = appName;
        StatParams.pid = pid;

        putBaseParam(KEY_OID, DeviceInfo.getOid());

        // When appName is "z", id1 is neither read nor retried, while the other fields are still
        // collected.
        if (!isBlocked()) {
            String id1 = DeviceInfo.getId1(context);
            if (!TextUtils.isEmpty(id1)) {
                putBaseParam(KEY_ID1, id1);
            } else if (!initStarted) {
                initStarted = true;
                // id1 not available yet: retry once in the background
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        String id1 = DeviceInfo.getId1(null);
                        if (!TextUtils.isEmpty(id1)) {
                            StatParams.putParam(KEY_ID1, id1);
                        }
                    }
                }), 1000L);
            }
        }

        putBaseParam(KEY_ID2, DeviceInfo.getId2(context));
        putBaseParam(KEY_SID, DeviceInfo.getSid());
        putBaseParam(KEY_PID, pid);

        putExtraParam(KEY_PKG, DeviceInfo.getPackageName(context));
        putExtraParam("pv", DeviceInfo.getVersionCode(context) + "");
        putBaseParam("pvn", DeviceInfo.getVersionName(context) + "");

        StorageVolumes.refreshStorageStats(context);
        StorageSpace.refreshStats();

        // The screen size is always read and logged, but it is stored only when privacy is
        // allowed.
        Point screenSize = DeviceInfo.getRealScreenSize(context);
        Logger.log("getRealScreenSize, width:" + screenSize.x + ", height:" + screenSize.y);

        boolean privacyAllowed = AccessPrivacyInfoManager.isPrivacyAllowed(context);
        if (privacyAllowed) {
            putExtraParam("ca", DeviceInfo.getCa(context));
            putExtraParam("osv", DeviceInfo.getOsVersion() + "");
            putExtraParam("b", DeviceInfo.getBrand());
            putExtraParam("m", DeviceInfo.getModel());
            putExtraParam("w", screenSize.x + "");
            putExtraParam("h", screenSize.y + "");
            putExtraParam("lang", DeviceInfo.getLanguage(context));
            putExtraParam("loc", DeviceInfo.getLocale());
            putExtraParam("tz", DeviceInfo.getTimeZone());
            putExtraParam("tza", DeviceInfo.getTza());
            putExtraParam("ua", DeviceInfo.getUserAgent(context));
            putExtraParam("hafb", DeviceInfo.getHafb(context));
            putExtraParam("hagp", DeviceInfo.getHagp(context));
            putExtraParam("ast", DeviceInfo.getAst() + "");
            putExtraParam("est", DeviceInfo.getEst() + "");
            putExtraParam("di", DeviceInfo.getDi(context) + "");
            putExtraParam("cpn", DeviceInfo.getCpn() + "");
        }
        // Country is stored regardless of the privacy check.
        putExtraParam("country", LibUtils.getCountry(context) + "");
    }


    public static boolean isBlocked(){
        // Uses an exact, case-sensitive match, and a null appName is not blocked.
        return appName!=null && appName.equals("z");
    }

}

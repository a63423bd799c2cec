package com.aly.sdk;

import java.util.HashMap;

/**
 * Stand-in for the aly analytics SDK (analytics service), with the members the ad SDK calls: logged
 * events are kept in order, as "<event> <params>".
 */
public class ALYAnalysis {
    public static final java.util.List<String> LOGGED = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static boolean privacyAccessDisabled;

    public static void log(String key, HashMap<String, String> params) {
        LOGGED.add(key + " " + params);
    }

    public static void disableAccessPrivacyInformation() {
        privacyAccessDisabled = true;
    }
}

package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppLovin's SDK (ad service), the members the ad SDK's debug hooks call: the
 * mediation debugger is only logged.
 */
public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger");
    }
}

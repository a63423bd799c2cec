package com.ms.sdk;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MsSDK's base: the init guard and the Activity lifecycle the game forwards, handed on to the
 * lifecycle listeners registered after init.
 */
public class MssdkWrapper {
    /** Set by the first MsSDK.init call. */
    protected static boolean sIsInitedSDK;
    /** Created by MsSDK.init; null before. */
    protected static CopyOnWriteArrayList<LifecycleListener> listeners;

    public interface LifecycleListener {
        void onLifecycle(Activity activity, String event);
    }

    private static void dispatch(Activity activity, String event) {
        if (listeners == null) {
            return;
        }
        for (LifecycleListener listener : listeners) {
            listener.onLifecycle(activity, event);
        }
    }

    public static void onStart(Activity activity) {
        dispatch(activity, "onStart");
    }

    public static void onStop(Activity activity) {
        dispatch(activity, "onStop");
    }

    public static void onResume(Activity activity) {
        dispatch(activity, "onResume");
    }

    public static void onPause(Activity activity) {
        dispatch(activity, "onPause");
    }

    public static void onRestart(Activity activity) {
        dispatch(activity, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        dispatch(activity, "onDestroy");
    }

    public static void onBackPressed(Activity activity) {
        dispatch(activity, "onBackPressed");
    }
}

/*
 * Application class built on MultiDexApplication, which installs multidex support in
 * attachBaseContext; it only logs on entering attachBaseContext and onCreate and otherwise defers
 * to the superclass.
 */
package org.cocos2dx.lua;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import org.brironor.base.lib.utils.Logger;

public class GameApp extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        Logger.log(".... GameApp attachBaseContext()");
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        Logger.log(".... GameApp onCreate()");
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}

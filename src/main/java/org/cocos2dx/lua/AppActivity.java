/*
 * Engine activity that hands each lifecycle step, activity result, rotation and back press to
 * GameSupportLib. It keeps the current instance in curActivity, set on create and again on every
 * resume. Intents are read both at creation and when a running instance receives a new one. At
 * destroy, the restartApp and exitNow flags choose between the restart hook and the normal destroy
 * hook.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.brironor.sdk.ad.AdManager;
import org.brironor.support.lib.GameSupportLib;
import org.brironor.support.lib.refer.InstallReferrerHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The game's engine activity: forwards every lifecycle call to GameSupportLib. A launch intent's
 * link goes to onGetAppLinkData, and a tapped push's data (the intent's extras, marked by
 * "notify_source") to onGetFcmNotificationData as JSON.
 */
public class AppActivity extends Cocos2dxActivity {

    public static AppActivity curActivity;
    /** Set when this activity finishes only to start the game again. */
    public static boolean restartApp;
    /** Set when the process is to end with this activity (a restart clears it). */
    public static boolean exitNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curActivity = this;
        GameSupportLib.onActivityCreate(this);
        InstallReferrerHelper.fetchInstallReferrer();
        // Fires on every layout, but only a change in width or height is passed on; e.g. 1080x1920
        // becoming 1080x1800 sends (1080, 1800), while a move that keeps the same size sends
        // nothing.
        getGLSurfaceView().addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                GameSupportLib.onGameSuraceLayout(r - l, b - t);
            }
        });
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps a later getIntent from still returning the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getDataString() != null) {
            GameSupportLib.onGetAppLinkData(intent.getDataString(), intent);
        }
        Bundle extras = intent.getExtras();
        // Every extra is copied as its String.valueOf text, so non-string values arrive in their
        // text form; a key that JSONObject rejects is skipped and the rest still go out.
        if (extras != null && extras.containsKey("notify_source")) {
            JSONObject data = new JSONObject();
            for (String key : extras.keySet()) {
                try {
                    data.put(key, String.valueOf(extras.get(key)));
                } catch (JSONException ignored) {
                }
            }
            GameSupportLib.onGetFcmNotificationData(data.toString());
        }
    }

    /** Resources downloaded by an earlier run are in place (an existing player). */
    public boolean isExistLazyRes() {
        // Looks only for the downloaded manifest file under the app's internal files directory.
        return new File(getFilesDir(), "res/local_manifest/h/project.manifest").exists();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSupportLib.onActivityStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSupportLib.onActivityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        curActivity = this;
        GameSupportLib.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSupportLib.onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSupportLib.onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // A restart clears both flags first, so the next instance starts with them unset, and
        // onActivityDestroy is not called in that case.
        if (restartApp) {
            restartApp = false;
            exitNow = false;
            GameSupportLib.onActivityWillRestart(this);
        } else {
            GameSupportLib.onActivityDestroy(this, exitNow);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSupportLib.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action of finishing the activity never runs;
        // the ad layer and the game decide what back does.
        AdManager.onBackPressed(this);
        GameSupportLib.onBackPress(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSupportLib.didRotationScreenTo(newConfig.orientation);
    }
}

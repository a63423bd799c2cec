/*
 * Initializes the system and Facebook share helpers with one callback that forwards their events
 * to Lua and supplies the player id from GameSupportLib.
 */
package org.brironor.support.lib.module;

import android.app.Activity;

import app.share.FacebookShare;
import app.share.SystemShare;
import org.brironor.sdk.SdkCallback;
import org.brironor.support.lib.GameSupportLib;

public class SdkBootstrap {
    public static void initSdk(Activity activity) {
        // Both share helpers receive this same callback instance.
        final SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void doInvokeMessageToLua(String event, String data) {
                LuaInvoke.doInvokeMessageToLua(event, data);
            }

            @Override
            public String getPlayerId() {
                return GameSupportLib.getPlayerId();
            }
        };
        SystemShare.getInstance().init(activity, sdkCallback);
        FacebookShare.getInstance().init(activity,sdkCallback);
    }
}

/*
 * Relays ad SDK events to Lua as small JSON messages, all sent under the single channel name
 * "ad_event_call". showAd attaches one shared static listener to AdManager for a placement type.
 * Each callback picks an event id, choosing between a success and a failure id by its boolean
 * argument, and passes it to buildEventJson. The resulting string goes to LuaInvoke.
 */
package org.brironor.support.lib.module;

import android.app.Activity;

import org.brironor.sdk.ad.AdManager;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEventModule {

    /**
     * Channel name for every ad message sent from this class; the event itself is told apart only
     * by the "e_id" value inside the JSON.
     */
    public static final String adEventCall = "ad_event_call";

    // 观看视频广告
    public static final String rdLoadSuccess = "adevent_rd_load_success";
    public static final String rdLoadFailed = "adevent_rd_load_failed";
    public static final String rdShow = "adevent_rd_show";
    public static final String rdShowFail = "adevent_rd_show_fail";
    public static final String rdClick = "adevent_rd_click";
    public static final String rdClose = "adevent_rd_close";
    public static final String rdRewardOk = "adevent_rd_reward_ok";
    public static final String rdRewardFail = "adevent_rd_reward_fail";

    // 插屏广告
    public static final String ilLoadSuccess = "adevent_il_load_success";
    public static final String ilLoadFailed = "adevent_il_load_failed";
    public static final String ilShow = "adevent_il_show";
    public static final String ilShowFailed = "adevent_il_show_failed";
    public static final String ilClick = "adevent_il_click";
    public static final String ilClose = "adevent_il_close";

    public static void showAd(Activity activity, String placeType) {
        // The same static listener is passed for every placement, so events from all placements
        // arrive at one set of callbacks.
        AdManager.attach(activity,placeType,adListener);
    }

    /**
     * Stateless apart from its event mapping, so sharing one instance across attach calls carries
     * no per-placement data.
     */
    public static AdManager.AdCallback adListener=new AdManager.AdCallback() {
        @Override
        public void onRewardVideoClicked() {
            String json = buildEventJson(AdEventModule.rdClick, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onInterstitialShowResult(boolean isSuccess) {
            String json = buildEventJson(isSuccess ? AdEventModule.ilShow : AdEventModule.ilShowFailed, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onInterstitialLoadResult(String role, boolean isSuccess) {
            // This is the only callback that sets place_id, taken from the role argument; every
            // other event sends null and so omits the key.
            String json = buildEventJson(isSuccess ? AdEventModule.ilLoadSuccess : AdEventModule.ilLoadFailed, role);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onInterstitialClosed() {
            String json = buildEventJson(AdEventModule.ilClose, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onRewardVideoFinished() {
            // A finished reward video is reported with the close id; whether the reward was
            // granted is reported separately through onRewardVideoClosed.
            String json = buildEventJson(AdEventModule.rdClose, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onRewardVideoClosed(boolean isSuccess) {
            // Example: onRewardVideoClosed(true) sends {"e_id":"adevent_rd_reward_ok"}, and false
            // sends adevent_rd_reward_fail.
            String json = buildEventJson(isSuccess ? AdEventModule.rdRewardOk : AdEventModule.rdRewardFail, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void setRewardVideoReady(boolean isSuccess) {
            String json = buildEventJson(isSuccess ? AdEventModule.rdLoadSuccess : AdEventModule.rdLoadFailed, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onRewardVideoShowResult(boolean isSuccess) {
            String json = buildEventJson(isSuccess ? AdEventModule.rdShow : AdEventModule.rdShowFail, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        @Override
        public void onInterstitialClicked() {
            String json = buildEventJson(AdEventModule.ilClick, null);
            LuaInvoke.doInvokeMessageToLua(AdEventModule.adEventCall, json);
        }

        // Example: ("adevent_il_load_success", "main") gives
        // {"e_id":"adevent_il_load_success","place_id":"main"}, and a null placeId leaves out
        // place_id. If a JSONException occurs, the stack trace is printed and whatever was already
        // put is still serialized and returned.
        public final String buildEventJson(String eventId, String placeId) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("e_id", eventId);
                if (placeId != null) {
                    jsonObject.put("place_id", placeId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    };

    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onResume(Activity activity) {

    }

    public static void onPause(final Activity activity) {

    }
}

/*
 * Shares a link by opening a fb-messenger deep link and reports outcomes to an SdkCallback through
 * doInvokeMessageToLua. init must run before share, because share and isMessengerInstalled use the
 * stored activity. share first checks that the package com.facebook.orca is installed, then reads
 * shareType and shareUrl from a JSON string and launches the link for shareType 0. A missing
 * package is reported as messenger_not_install with an empty payload; other failures go out as
 * share_failed with a JSON code.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

import org.brironor.sdk.SdkCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare {
    public static final String TAG = "FaceBookShareSdk :";
    public static final String MESSENGER_NOT_INSTALL = "messenger_not_install";
    public static final String SHARE_FAILED = "share_failed";
    public static final String MESSENGER_DIALOG_NOT_SHOWN = "messenger_dialog_not_can_show";
    public static final String JSON_PARSE_ERROR = "json_parse_error";
    public static FacebookShare instance;
    public SdkCallback callback;
    public Activity activity = null;


    public static FacebookShare getInstance() {
        if (instance == null) {
            instance = new FacebookShare();
        }
        return instance;
    }

    /**
     * Sends, for example, {"code":"json_parse_error"} under the share_failed key; nothing is sent
     * when no callback is set.
     */
    public final void reportFailure(String code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);

            if (callback != null) {
                callback.doInvokeMessageToLua(SHARE_FAILED, jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isMessengerInstalled() {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // catch turns that into false.
        PackageManager pm = activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo("com.facebook.orca", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return info != null;
    }

    public final void reportMessengerNotInstalled() {
        if (callback != null) {
            callback.doInvokeMessageToLua(MESSENGER_NOT_INSTALL, "");
        }
    }

    public void init(Activity activity, SdkCallback callback) {
        Log.i(TAG, "initSdk");
        this.callback = callback;
        this.activity = activity;
    }


    public void share(String jsonString) {
        if (!isMessengerInstalled()) {
            Log.i(TAG, "fb share | not install messenger");
            reportMessengerNotInstalled();
        } else {
            Log.i(TAG, "share shareInfo = " + jsonString);

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // getInt and getString throw JSONException when a key is missing or has the wrong
                // type, which is reported as json_parse_error.
                int shareType = jsonObject.getInt("shareType");
                String shareUrl = jsonObject.getString("shareUrl");

                // Only shareType 0 is acted on; any other value is parsed and then dropped without
                // a callback message.
                if (shareType == 0) {
                    //messager
                    Uri uri = Uri.parse(shareUrl);
                    Log.i(TAG, "url = " + uri.toString());
                    // canShow only decides whether to try; the share itself opens the fb-messenger
                    // link with shareUrl, encoded, as its link parameter.
                    if (MessageDialog.canShow(ShareLinkContent.class)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Uri.encode escapes shareUrl so that characters such as & or ? stay
                        // inside the link parameter instead of splitting the query.
                        intent.setData(Uri.parse("fb-messenger://share/?link=" + Uri.encode(shareUrl)));
                        activity.startActivity(intent);
                    } else {
                        //MESSENGER_DIALOG_NOT_SHOWN
                        reportFailure(MESSENGER_DIALOG_NOT_SHOWN);
                    }
                }
            } catch (JSONException e) {
                reportFailure(JSON_PARSE_ERROR);
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shares plain text through a chooser limited to activities that accept ACTION_SEND with
 * text/plain. share drops every target whose package name contains "android" and builds one
 * explicit intent per remaining activity, with the message as EXTRA_TEXT. init only stores the
 * SdkCallback used by reportFailure; share itself reports only through logs. The single instance
 * is created inside a synchronized block on first request.
 */
package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.brironor.sdk.SdkCallback;
import org.json.JSONObject;

public class SystemShare {
    public static final String TAG = "SystemShareSdk :";
    public static final String SHARE_FAILED = "share_failed";
    public static SystemShare instance;
    public SdkCallback callback;

    public static SystemShare getInstance(){
        if(instance == null){
            synchronized (SystemShare.class){
                if(instance == null){
                    instance = new SystemShare();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for every activity handling a text/plain ACTION_SEND in the default category. MATCH_ALL
     * tells the PackageManager not to filter the results.
     */
    public final List<ResolveInfo> queryShareTargets(Context context){
        List<ResolveInfo> mApps = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND, (Uri)null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pManager = context.getPackageManager();
        return pManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
    }

    /**
     * Wraps the code as {"code": code} and sends it under the share_failed key; skipped when no
     * callback is set.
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

    public void init(Activity activity, SdkCallback callback) {
        Log.i(TAG, "initListener");
        this.callback = callback;
    }


    /*
       * 分享内容到第三方app
       * @param context
       * @param msgContent
       * */
    public void share(Context context, String msgContent) {
        List<ResolveInfo> resolveInfoList = queryShareTargets(context);
        Log.i(TAG, "getShareApps | size == " + resolveInfoList.size());
        if (resolveInfoList.size() > 0) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo resInfo : resolveInfoList) {
                ActivityInfo activityInfo = resInfo.activityInfo;
                Log.i(TAG, "packageName before == " + activityInfo.packageName);

                // This is a substring test, so both "android" and "com.example.android.app" are
                // excluded.
                if (activityInfo.packageName.contains("android")) {
                    continue;
                }

                Log.i(TAG, "packageName after == " + activityInfo.packageName);

                Intent intent = new Intent();
                // Naming the component makes each intent open exactly that activity rather than
                // being resolved again.
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, msgContent);
                intent.setType("text/plain");
                targetedShareIntents.add(intent);
            }

            Log.i(TAG, "targetedShareIntents size ==== " + targetedShareIntents.size());

            // With one target, that intent is the chooser base and the initial-intents array is
            // empty. With three targets, the first is the base and the other two become initial
            // intents.
            if (targetedShareIntents.size() > 0) {
                // The first intent becomes the chooser's base, and the remaining intents are
                // attached as an extra under the EXTRA_INITIAL_INTENTS key.
                Intent shareIntent = Intent.createChooser(targetedShareIntents.remove(0), "选择分享");
                if (shareIntent == null) {
                    Log.i(TAG, "分享失败");
                    return;
                }
                // toArray into Parcelable[] gives the array type in which the chooser reads
                // EXTRA_INITIAL_INTENTS.
                shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                try {
                    context.startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    // A missing chooser activity is only logged; the callback is not notified.
                    Log.i(TAG, "找不到该分享应用组件");
                }

            } else {
                Log.i(TAG, "找不到可分享的应用组件");
            }
        } else {
            Log.i(TAG, "没有可分享的应用组件");
        }
    }
}

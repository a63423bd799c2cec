/* Stand-in for the Facebook share SDK (com.facebook.android:facebook-share), which the registry does
 * not serve: the Messenger share dialog. As the real one, it can show only where the Messenger app
 * (com.facebook.orca) is installed and takes the share; here that is decided by the PackageManager:
 * some Messenger activity must open "fb-messenger://share" links. */
package com.facebook.share.widget;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class MessageDialog {
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        Context context = ActivityThread.currentApplication();
        if (context == null || !ShareLinkContent.class.isAssignableFrom(contentType)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb-messenger://share"));
        intent.setPackage(MESSENGER_PACKAGE);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

/*
 * Turns a data map into a posted notification. send reads the text, waits on load for each image,
 * makes the channel on Android O and later, builds a launch PendingIntent that carries the data,
 * then picks one of three NotificationStyleBuilder layouts and posts it under notifyId's id.
 * Because load blocks on a latch, send has to run off the main thread; RemindReceiver runs it in a
 * notify thread pool.
 */
package org.brironor.sdk.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.R;
import org.brironor.sdk.firebase.JXFirebaseMessagingService;

/**
 * Builds and posts a notification from a push's or a reminder's data: "title", "body", "image" (the
 * big picture) and "image_banner" (the collapsed banner), with an optional numeric "notify_id".
 * Images are loaded through NotifImageManager on the calling thread; if none loads, the text alone
 * is shown.
 */
public class SmartNotificationBuilder {
    /**
     * The source's name, such as "LOCAL", is put into the launch intent as notify_source.
     */
    public enum NotificationSource { FCM, LOCAL, SERVER }

    public final Context context;
    public final Map<String, String> data;
    public final NotificationSource source;

    public SmartNotificationBuilder(Context context, Map<String, String> data, NotificationSource source) {
        // The application context is kept so the builder does not hold on to a receiver's or
        // activity's context.
        this.context = context.getApplicationContext();
        this.data = data;
        this.source = source;
    }

    public static SmartNotificationBuilder fromMap(Context context, Map<String, String> data, NotificationSource source) {
        return new SmartNotificationBuilder(context, data, source);
    }

    public void send() {
        String title = data.get("title");
        String body = data.get("body");
        // The two loads run one after the other, so send can wait up to about 60 seconds.
        Bitmap bigPicture = load(data.get("image"));
        Bitmap banner = load(data.get("image_banner"));
        String channelId = JXFirebaseMessagingService.DEFAULT_CHANNEL_ID;
        // Channels exist only from API 26; creating an existing channel id again does not change
        // its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(channelId,
                    JXFirebaseMessagingService.DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        int id = notifyId();
        PendingIntent pendingIntent = null;
        // This is null when the package has no launcher activity, and the notification then has no
        // tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("notify_source", source.name());
            for (Map.Entry<String, String> e : data.entrySet()) launch.putExtra(e.getKey(), e.getValue());
            // The notification id is also the request code, so FLAG_UPDATE_CURRENT refreshes only
            // the intent of a notification with the same id.
            pendingIntent = PendingIntent.getActivity(context, id, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationCompat.Builder builder;
        // Any banner, or a big picture with no title and no body, gives the full-image layout; a
        // big picture with text gives the banner style with a scaled copy; no image gives big
        // text.
        if (banner != null || (bigPicture != null && TextUtils.isEmpty(title) && TextUtils.isEmpty(body))) {
            builder = NotificationStyleBuilder.createFullImageNotification(context, bigPicture, banner, channelId, pendingIntent);
        } else if (bigPicture != null) {
            builder = NotificationStyleBuilder.createBannerStyleNotificationWithIcon(context, title, body, bigPicture,
                    NotifImageManager.scaleForNotification(context, bigPicture), channelId, pendingIntent, R.drawable.ic_notifi_icon);
        } else {
            builder = NotificationStyleBuilder.createBigTextNotificationWithIcon(context, title, body, channelId,
                    pendingIntent, R.drawable.ic_notifi_icon);
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    public int notifyId() {
        try {
            // A missing or non-numeric notify_id, such as null or "abc", throws here and falls
            // back to the clock.
            return Integer.parseInt(data.get("notify_id"));
        } catch (Exception e) {
            // Masking the sign bit keeps the id non-negative; two notifications in the same
            // millisecond share an id, and the second replaces the first.
            return (int) (System.currentTimeMillis() & 0x7fffffff);
        }
    }

    /**
     * Waits for NotifImageManager's download (or cache read) of one image; null when it fails.
     */
    public Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // The one-element array lets the anonymous callback store its result, since a captured
        // local cannot be reassigned.
        final Bitmap[] result = new Bitmap[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        NotifImageManager.loadImage(context, url, new NotifImageManager.ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                result[0] = bitmap;
                // Both callbacks count down; if neither fires, the wait lasts the full 30 seconds.
                done.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                Logger.warn("SmartNotificationBuilder load | " + url + ": " + e.getMessage());
                done.countDown();
            }
        });
        try {
            // After a timeout, result[0] stays null, and a late callback writes into an array that
            // is no longer read.
            done.await(30, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller still see the interruption.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}

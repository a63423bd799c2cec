package org.brironor.sdk.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import org.brironor.sdk.R;

/**
 * 通知UI样式构建工具类
 * 
 * 提供多种通知UI样式的构建工具：
 * - FullImageNotification: 整张图片样式
 * - LayoutNotification: 自定义布局样式
 * - BigPictureNotification / BannerStyleNotification: 大图样式
 * - BigTextNotification: 大文本样式
 */
public class NotificationStyleBuilder {
    
    /**
     * Public and non-final: reassigning it changes the small icon of every later call that falls
     * back to it. createFullImageNotification uses R.drawable.ic_notifi_icon instead.
     */
    public static int DEFAULT_ICON = android.R.drawable.ic_dialog_info;
    
    /**
     * 创建整张图片样式通知
     * 
     * @param context Context
     * @param bigPicture 大图（展开状态使用；无Banner图时也用于折叠状态）
     * @param banner Banner图（折叠状态使用，可为null）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createFullImageNotification(
        Context context,
        Bitmap bigPicture,
        Bitmap banner,
        String channelId,
        android.app.PendingIntent pendingIntent) {
        // Same as the WithIcon variant but fixed to R.drawable.ic_notifi_icon rather than
        // DEFAULT_ICON.
        return createFullImageNotificationWithIcon(context, bigPicture, banner, channelId, pendingIntent, R.drawable.ic_notifi_icon);
    }
    
    /**
     * 创建整张图片样式通知（自定义图标）
     * 
     * @param context Context
     * @param bigPicture 大图（展开状态使用；无Banner图时也用于折叠状态）
     * @param banner Banner图（折叠状态使用，可为null）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @param smallIconRes 小图标资源ID
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createFullImageNotificationWithIcon(
        Context context,
        Bitmap bigPicture,
        Bitmap banner,
        String channelId,
        android.app.PendingIntent pendingIntent,
        int smallIconRes) {
        // Both images null is rejected with IllegalArgumentException; callers must supply at least
        // one bitmap or catch it.
        if (banner == null && bigPicture == null) {
            throw new IllegalArgumentException("At least one image (bigPicture or banner) must be provided");
        }
        
        // 优先使用Banner图，如果没有则使用大图
        Bitmap expandedImage = banner != null ? banner : bigPicture;
        
        // 折叠状态RemoteViews
        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_small);
        // The collapsed view shows the banner when present, otherwise bigPicture. expandedImage
        // holds that banner-first choice.
        Bitmap collapsedImage = expandedImage;

        collapsedView.setImageViewBitmap(R.id.notification_full_image_small, collapsedImage);
        
        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconRes)
            .setContentTitle("")
            .setContentText("")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setCustomContentView(collapsedView);
        
        // 展开状态：有大图则使用大图
        if (bigPicture != null) {
            RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_large);
            expandedView.setImageViewBitmap(R.id.notification_full_image_large, bigPicture);
            // The expanded view prefers bigPicture. With both images, collapsed shows the banner
            // and expanded shows bigPicture. With bigPicture only, both states show it. With the
            // banner only, the same collapsed RemoteViews instance is reused as the big view.
            builder.setCustomBigContentView(expandedView);
        } else {
            // 如果没有大图，展开状态也显示折叠状态图片
            builder.setCustomBigContentView(collapsedView);
        }
        
        // 设置点击操作
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        
        // Returned unbuilt; the caller may add settings, then must build and post it.
        return builder;
    }

    /**
     * 创建通知（使用布局文件）
     * 
     * @param context Context
     * @param bigPicture 大图（展开状态使用，可为null）
     * @param banner Banner图（折叠状态使用，可为null）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @param collapsedLayoutRes 折叠状态布局资源ID
     * @param expandedLayoutRes 展开状态布局资源ID
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createLayoutNotification(
        Context context,
        Bitmap bigPicture,
        Bitmap banner,
        String channelId,
        android.app.PendingIntent pendingIntent,
        int collapsedLayoutRes,
        int expandedLayoutRes) {
        return createLayoutNotificationWithIcon(context, bigPicture, banner, channelId, pendingIntent,
            collapsedLayoutRes, expandedLayoutRes, DEFAULT_ICON);
    }
    
    /**
     * 创建通知（使用布局文件，自定义图标）
     * 
     * @param context Context
     * @param bigPicture 大图（展开状态使用，可为null）
     * @param banner Banner图（折叠状态使用，可为null）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @param collapsedLayoutRes 折叠状态布局资源ID
     * @param expandedLayoutRes 展开状态布局资源ID
     * @param smallIconRes 小图标资源ID
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createLayoutNotificationWithIcon(
        Context context,
        Bitmap bigPicture,
        Bitmap banner,
        String channelId,
        android.app.PendingIntent pendingIntent,
        int collapsedLayoutRes,
        int expandedLayoutRes,
        int smallIconRes) {
        // 折叠状态：显示banner大图
        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), collapsedLayoutRes);
        // The given collapsed layout must contain notification_image_banner. With a null banner it
        // keeps whatever that layout defines for the view.
        if (banner != null) {
            collapsedView.setImageViewBitmap(R.id.notification_image_banner, banner);
        }
        
        // 展开状态：显示大图
        RemoteViews expandedView = null;
        if (bigPicture != null) {
            // expandedLayoutRes is inflated only when bigPicture is given and must then contain
            // notification_image_big.
            expandedView = new RemoteViews(context.getPackageName(), expandedLayoutRes);
            expandedView.setImageViewBitmap(R.id.notification_image_big, bigPicture);
        }
        
        // PRIORITY_HIGH only takes effect below Android 8. From then on the importance of the
        // channel named by channelId decides.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconRes)
            .setContentTitle("")
            .setContentText("")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true);

        if(expandedView != null) {
            // Without bigPicture no custom big view is set, so the expanded state is left to the
            // system.
            builder .setCustomContentView(collapsedView).setCustomBigContentView(expandedView);
        }else{
            builder .setCustomContentView(collapsedView);
        }
        
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        
        return builder;
    }
    
    /**
     * 创建BigPicture样式通知
     * 
     * @param context Context
     * @param bigPicture 大图
     * @param largeIcon 大图标（可选）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBigPictureNotification(
        Context context,
        Bitmap bigPicture,
        Bitmap largeIcon,
        String channelId,
        android.app.PendingIntent pendingIntent) {
        // DEFAULT_ICON is read at call time, so a reassigned value applies here.
        return createBigPictureNotificationWithIcon(context, bigPicture, largeIcon, channelId, pendingIntent, DEFAULT_ICON);
    }
    
    /**
     * 创建BigPicture样式通知（自定义图标）
     * 
     * @param context Context
     * @param bigPicture 大图
     * @param largeIcon 大图标（可选）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @param smallIconRes 小图标资源ID
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBigPictureNotificationWithIcon(
        Context context,
        Bitmap bigPicture,
        Bitmap largeIcon,
        String channelId,
        android.app.PendingIntent pendingIntent,
        int smallIconRes) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconRes)
            .setContentTitle("")  // 标题为空
            .setContentText("")  // 副标题为空
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setLargeIcon(largeIcon);  // 大图标（可选）
        
        if (bigPicture != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(bigPicture)
                .bigLargeIcon((Bitmap) null)  // 展开后不显示大图标
                .setBigContentTitle("")  // 展开后的标题为空
                .setSummaryText("")  // 展开后的摘要为空
                .showBigPictureWhenCollapsed(false);  // 折叠状态不展示大图，展开后才展示
            // Without bigPicture no style is attached, leaving a plain notification with empty
            // title and text.
            builder.setStyle(style);
        }
        
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        
        return builder;
    }
    
    /**
     * 创建Banner样式通知
     * 
     * @param context Context
     * @param title 标题（为null时使用空字符串）
     * @param text 内容（为null时使用空字符串）
     * @param banner Banner图（展开后显示）
     * @param largeIcon 大图标图片（仅在有Banner图时设置，可选）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBannerStyleNotification(
        Context context,
        String title,
        String text,
        Bitmap banner,
        Bitmap largeIcon,
        String channelId,
        android.app.PendingIntent pendingIntent) {
        return createBannerStyleNotificationWithIcon(context, title, text, banner, largeIcon, channelId, pendingIntent, DEFAULT_ICON);
    }
    
    /**
     * 创建Banner样式通知（自定义小图标）
     * 
     * @param context Context
     * @param title 标题（为null时使用空字符串）
     * @param text 内容（为null时使用空字符串）
     * @param banner Banner图（展开后显示）
     * @param largeIcon 大图标图片（仅在有Banner图时设置，可选）
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @param smallIconRes 小图标资源ID
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBannerStyleNotificationWithIcon(
        Context context,
        String title,
        String text,
        Bitmap banner,
        Bitmap largeIcon,
        String channelId,
        android.app.PendingIntent pendingIntent,
        int smallIconRes) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconRes)
            .setContentTitle(title != null ? title : "")
            .setContentText(text != null ? text : "")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true);
        
        // BigPictureStyle：折叠后显示title、content和largeIcon图标，展开后显示banner大图
        if (banner != null) {
            // largeIcon is applied only inside this branch, so without a banner it is dropped and
            // only title and text show.
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(banner)
                .bigLargeIcon((Bitmap) null)  // 展开后不显示大图标
                .setBigContentTitle(title != null ? title : "")  // 展开后的标题
                .setSummaryText(text != null ? text : "");  // 展开后的摘要
            // Null title or text become "" both in the collapsed header and in the expanded style.
            builder.setStyle(style);
            
            // 大图标图片（折叠后与title、content同时显示）
            builder.setLargeIcon(largeIcon);
        }
        
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        
        return builder;
    }
    
    /**
     * 创建BigText样式通知
     * 
     * @param context Context
     * @param title 标题
     * @param bigText 大文本内容
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBigTextNotification(
        Context context,
        String title,
        String bigText,
        String channelId,
        android.app.PendingIntent pendingIntent) {
        return createBigTextNotificationWithIcon(context, title, bigText, channelId, pendingIntent, DEFAULT_ICON);
    }
    
    /**
     * 创建BigText样式通知（自定义图标）
     * 
     * @param context Context
     * @param title 标题
     * @param bigText 大文本内容
     * @param channelId Notification Channel ID
     * @param pendingIntent 点击通知后的操作
     * @param smallIconRes 小图标资源ID
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBigTextNotificationWithIcon(
        Context context,
        String title,
        String bigText,
        String channelId,
        android.app.PendingIntent pendingIntent,
        int smallIconRes) {
        // title and bigText are passed as given, unlike the banner builder, which maps null to "".
        // The same bigText serves as the collapsed line and the expanded block.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconRes)
            .setContentTitle(title)
            .setContentText(bigText)  // 折叠状态文本
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(bigText));  // 大文本，用于展开状态
        
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        
        return builder;
    }
}

/*
 * Owns the one notification id used for download notices and tracks whether that notice was
 * dismissed, either by the app through cancel or by the user through the delete intent. canShow
 * combines both flags.
 */
package com.tencent.transfer.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * 自定义Notification管理器
 */
public final class NotificationHelper
{
    /**
     * The lookup runs when the class loads, so SdkGlobals.appContext must already be set; every
     * later use checks for null.
     */
    private static final NotificationManager notificationManager = (NotificationManager) SdkGlobals.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

    private static boolean dismissed = false;

    /**
     * 展示
     */
    public static void show(Notification notification)
    {
        // 通知被删除后会调用该服务
        final Intent delete = new Intent(SdkGlobals.appContext, NotificationCancelService.class);
        // Showing clears both dismissal flags, so canShow returns true until the next cancel or
        // swipe.
        dismissed = false;
        NotificationCancelService.cancelled = false;
        notification.deleteIntent = PendingIntent.getService(SdkGlobals.appContext, 1, delete, PendingIntent.FLAG_CANCEL_CURRENT);
        if (null != notificationManager)
        {
            // Because the id is fixed, each show replaces the previous notice and cancel removes
            // it.
            notificationManager.notify(1, notification);
        }
    }

    /**
     * 取消展示
     */
    public static void cancel()
    {
        dismissed = true;
        if (null != notificationManager)
        {
            notificationManager.cancel(1);
        }
    }

    /**
     * 是否可以展示
     */
    public static boolean canShow()
    {
        return !NotificationCancelService.cancelled && !dismissed;
    }

}

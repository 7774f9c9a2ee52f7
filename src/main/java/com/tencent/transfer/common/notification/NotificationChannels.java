/*
 * Registers two notification channels on Android 8.0 and later, each with a name and description
 * read from string resources, high importance, and lights and vibration turned off; on older
 * versions nothing happens.
 */
package com.tencent.transfer.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.wscl.device.StringUtil;

public class NotificationChannels {

    private static final String TAG = "a";

    public static void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("CHANEL_DATA_CHANGE_REMINDER",
                    R.string.str_data_change_notification_name,
                    R.string.str_data_change_notification_desc);

            createChannel("CHANEL_IMPORTANCE",
                    R.string.str_importance_notification_name,
                    R.string.str_importance_notification_desc);
        }
    }

    private static void createChannel(String channelId, int channelNameResId, int descriptionTextResId) {
        // The version is checked again here so the method does nothing before Android 8.0 even if
        // called on its own, since NotificationChannel does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(StringUtil.nullToEmpty(channelId),
                    SdkGlobals.appContext.getString(channelNameResId),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(SdkGlobals.appContext.getString(descriptionTextResId));
            channel.enableLights(false);
            channel.enableVibration(false);
            NotificationManager notificationManager =
                    (NotificationManager) SdkGlobals.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the system service is unavailable, the channel is not registered and no error is
            // raised.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }


}

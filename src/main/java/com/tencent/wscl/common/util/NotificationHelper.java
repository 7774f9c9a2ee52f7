package com.tencent.wscl.common.util;

import android.content.Context;

/**
 * Removes the app's transfer notification (the one NotificationHelper.show posts).
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void cancelNotification(Context context) {
        com.tencent.transfer.notification.NotificationHelper.cancel();
    }
}

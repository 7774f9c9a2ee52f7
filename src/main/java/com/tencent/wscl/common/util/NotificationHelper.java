/*
 * Builds and posts the transfer notification through the transfer notification package's
 * NotificationHelper, whose show and cancel own the posting and removal. showNotification wires a
 * tap back to a given screen class; cancelNotification removes whatever show posted and does not
 * use its context argument.
 */
package com.tencent.wscl.common.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.tencent.transfer.R;

/**
 * Posts and removes the app's transfer notification (the one NotificationHelper.show posts).
 */
public final class NotificationHelper {

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Tapping the notification brings the screen back with the extra "fromTopbar", which it reads
     * in onNewIntent.
     */
    public void showNotification(String ticker, String title, String text, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("fromTopbar", true);
        // SINGLE_TOP makes an existing instance on top of the stack receive the intent in
        // onNewIntent instead of being recreated; NEW_TASK is needed because context may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 plus FLAG_UPDATE_CURRENT means a later call for the same screen replaces
        // the extras of the earlier pending intent instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANEL_IMPORTANCE");
        builder.setContentIntent(pendingIntent).setTicker(ticker).setContentTitle(title).setContentText(text)
                .setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
        com.tencent.transfer.notification.NotificationHelper.show(builder.build());
    }

    public static void cancelNotification(Context context) {
        com.tencent.transfer.notification.NotificationHelper.cancel();
    }
}

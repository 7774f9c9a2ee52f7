/*
 * Runs on the main-looper handler after a type 3 request. It reads the NotificationBundle from the
 * push bundle, builds a notification with up to three action buttons, and posts it under the
 * bundle's notifyId. Nothing is shown when the bundle carries no notification data.
 */
package com.tencent.qqpimsecure.pushcore.connect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.qqpimsecure.pushcore.api.handle.NotificationBundle;
import com.tencent.qqpimsecure.pushcore.api.handle.PushBundleHandler;
import com.tencent.qqpimsecure.pushcore.ui.NotificationActivity;

/** Shows a push as a notification; a tap opens NotificationActivity with the push bundle. */
class NotifyTask implements Runnable {
    /**
     * Serves as both the channel id and the channel name on Android O and later.
     */
    static final String CHANNEL_ID = "push";

    private final PushClientStub client;
    private final Bundle bundle;

    NotifyTask(PushClientStub client, Bundle bundle) {
        this.client = client;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        Context context = client.owner.context;
        NotificationBundle nb = new PushBundleHandler(bundle).getNotificationBundle();
        if (nb == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from O on; creating a channel whose id already exists does not
            // add a second one, so this can run for every push.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, NotificationActivity.class)
                .putExtra("key_push_bundle", bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // notifyId is also the PendingIntent request code, so FLAG_UPDATE_CURRENT makes a later
        // push with the same id replace the extras of the earlier tap intent. FLAG_IMMUTABLE keeps
        // whoever sends the intent from changing it.
        builder.setSmallIcon(nb.iconRes)
                .setContentTitle(nb.title)
                .setContentText(nb.contentText)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, nb.notifyId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // A priority of -1 means none was given, so the builder's default priority stays.
        if (nb.priority != -1) {
            builder.setPriority(nb.priority);
        }
        addAction(builder, nb.actionLabel1, nb.actionIntent1);
        addAction(builder, nb.actionLabel2, nb.actionIntent2);
        addAction(builder, nb.actionLabel3, nb.actionIntent3);
        manager.notify(nb.notifyId, builder.build());
    }

    private static void addAction(Notification.Builder builder, String label, PendingIntent intent) {
        // An action is added only when both its label and its intent are set, so from 0 to 3
        // buttons appear.
        if (label != null && intent != null) {
            builder.addAction(new Notification.Action.Builder(null, label, intent).build());
        }
    }
}

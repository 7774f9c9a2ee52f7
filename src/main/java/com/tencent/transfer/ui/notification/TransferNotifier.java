/*
 * Builds one notification with the app name as its title and the send text followed by a success
 * or error text, and hands it to NotificationHelper.
 */
package com.tencent.transfer.ui.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.notification.NotificationHelper;

/**
 * Tells the user in the notification bar how the sending side's transfer ended.
 */
public final class TransferNotifier {

    private TransferNotifier() {
    }

    public static void notifySuccess() {
        show(R.string.shiftfinish_finish);
    }

    public static void notifyFailure() {
        show(R.string.shiftfinish_error);
    }

    private static void show(int resultText) {
        // SdkGlobals.appContext must already be set, or the getString calls below throw.
        Context context = SdkGlobals.appContext;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANEL_IMPORTANCE");
        // The two strings are joined with no separator between them, and setAutoCancel removes the
        // notification once it is tapped.
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.shiftfinish_send) + context.getString(resultText))
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
        NotificationHelper.show(builder.build());
    }
}

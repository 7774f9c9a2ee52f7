/*
 * Confirm button of the notification-guide dialog on the recycle-bin photo screen. It opens this
 * app's notification settings page.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class PushGuideConfirmListener implements DialogInterface.OnClickListener {
    final RecoverImageListActivity activity;

    PushGuideConfirmListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog stays open: onActivityResult closes it once notifications are allowed.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // Request code 111 must match the check in the activity's onActivityResult, or the return
        // from settings goes unhandled.
        activity.startActivityForResult(intent, 111);
    }
}

package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * After the SMS import: opens the default apps settings so the user can give the default SMS app
 * back; the answer comes back under request code 1001.
 */
final class SmsRestoreDialogListener implements DialogInterface.OnClickListener {
    final ImportingActivity activity;

    SmsRestoreDialogListener(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 1001);
        } catch (Exception e) {
            e.printStackTrace();
            activity.smsWritePending = false;
            activity.finishImport();
        }
    }
}

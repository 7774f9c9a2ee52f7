package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * The default SMS app was not given back: after the tip the import screen ends normally.
 */
final class SmsRestoreTipListener implements DialogInterface.OnClickListener {
    final ImportingActivity activity;

    SmsRestoreTipListener(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.smsWritePending = false;
        activity.finishImport();
    }
}

package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * SMS still can't be written: the rest is imported, SMS marked as not permitted.
 */
final class SmsWriteCancelListener implements DialogInterface.OnClickListener {
    final ImportingActivity activity;

    SmsWriteCancelListener(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!activity.prepareImport(activity.statusMsg.getResult())) {
            activity.finishImport();
        }
    }
}

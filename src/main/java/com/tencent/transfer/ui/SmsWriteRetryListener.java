package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * The default SMS app request was refused: after the explanation, it is asked again.
 */
final class SmsWriteRetryListener implements DialogInterface.OnClickListener {
    final ImportingActivity activity;

    SmsWriteRetryListener(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ImportingActivity.requestSmsWrite(activity);
    }
}

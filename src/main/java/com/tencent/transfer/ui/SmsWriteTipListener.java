package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * "我知道了" on the SMS write tip: asks to become the default SMS app (request code 1000).
 */
final class SmsWriteTipListener implements DialogInterface.OnClickListener {
    final ImportingActivity activity;

    SmsWriteTipListener(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ImportingActivity.requestSmsWrite(activity);
    }
}

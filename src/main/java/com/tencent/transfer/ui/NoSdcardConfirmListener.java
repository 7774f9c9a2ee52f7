/*
 * Dialog button handler that only dismisses the dialog. Pressing it neither starts nor retries any
 * download.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

/** Closes the download center's no-storage-card dialog. */
final class NoSdcardConfirmListener implements DialogInterface.OnClickListener {
    final SoftboxManageCenterActivity activity;

    NoSdcardConfirmListener(SoftboxManageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Cancel button of the restore success dialog: it only dismisses the dialog and, unlike the
 * confirm button, opens no notification prompt.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class RestoreSuccessCancelListener implements DialogInterface.OnClickListener {
    final RecoverImageListActivity activity;

    RestoreSuccessCancelListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

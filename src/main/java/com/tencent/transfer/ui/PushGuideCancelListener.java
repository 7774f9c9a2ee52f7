/*
 * Cancel button of the notification-guide dialog: it only dismisses the dialog and leaves
 * notification settings unopened.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class PushGuideCancelListener implements DialogInterface.OnClickListener {
    final RecoverImageListActivity activity;

    PushGuideCancelListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

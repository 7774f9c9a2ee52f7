package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class RestoreSuccessConfirmListener implements DialogInterface.OnClickListener {
    final RecoverImageListActivity activity;

    RestoreSuccessConfirmListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // After a restore, offer the notification prompt (shown at most once).
        activity.showPushDialog();
    }
}

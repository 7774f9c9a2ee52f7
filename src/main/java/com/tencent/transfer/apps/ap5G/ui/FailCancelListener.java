/*
 * Cancelling the failure dialog dismisses it and finishes the guide activity without setting a
 * result here.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.content.DialogInterface;

final class FailCancelListener implements DialogInterface.OnCancelListener {
    final FailDialogRunnable dialogRunnable;

    FailCancelListener(FailDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        dialogRunnable.activity.finish();
    }
}

/*
 * Handles the failure dialog's buttons. Every click dismisses the dialog, but only the positive
 * button returns RESULT_FAIL with an empty intent and finishes the guide activity.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class FailOkListener implements DialogInterface.OnClickListener {
    final FailDialogRunnable dialogRunnable;

    FailOkListener(FailDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent();
            dialogRunnable.activity.setResult(Ap5GGuideActivity.RESULT_FAIL, intent);
            dialogRunnable.activity.finish();
        }
    }
}

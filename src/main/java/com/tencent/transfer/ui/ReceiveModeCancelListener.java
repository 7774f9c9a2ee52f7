package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * Cancelling the receive-mode choice keeps the user on the choose screen; the pending
 * recommendation set before the dialog stays.
 */
final class ReceiveModeCancelListener implements DialogInterface.OnCancelListener {
    final ChooseActivity activity;

    ReceiveModeCancelListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}

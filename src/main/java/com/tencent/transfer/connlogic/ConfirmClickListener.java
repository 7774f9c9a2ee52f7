/*
 * Handles the confirm button of UserActionController's dialog by dismissing the dialog and then
 * calling the callback's onConfirm.
 */
package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

/**
 * The confirm button of UserActionController's dialog: closes it and tells the callback.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UserActionController controller;
    final UserActionController.ActionCallback callback;

    ConfirmClickListener(UserActionController controller, UserActionController.ActionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal comes first, so the dialog is already closed when onConfirm runs.
        dialog.dismiss();
        callback.onConfirm();
    }
}

package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

/**
 * The cancel button of UserActionController's dialog, and a dismiss without a button: closes it
 * and tells the callback.
 */
final class CancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final UserActionController controller;
    final UserActionController.ActionCallback callback;

    CancelClickListener(UserActionController controller, UserActionController.ActionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onCancel(dialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        callback.onCancel();
    }
}

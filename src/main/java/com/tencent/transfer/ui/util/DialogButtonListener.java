/*
 * Routes clicks from the standard dialog's buttons to a DialogInterface.OnClickListener. It maps
 * view ids to button constants, then dismisses the dialog if it is still showing.
 */
package com.tencent.transfer.ui.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.transfer.R;

final class DialogButtonListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;

    final Dialog dialog;

    DialogButtonListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.btnOK) {
                this.listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            } else if (id == R.id.btnCancel) {
                this.listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            } else if (id == R.id.oneButton) {
                // The single-button layout reports BUTTON_POSITIVE, the same as the OK button of
                // the two-button layout.
                this.listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        // This runs after the callback and even when the listener is null, so every button click
        // closes the dialog unless the callback already dismissed it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

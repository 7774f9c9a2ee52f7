/*
 * Routes clicks from the three-button dialog to a DialogInterface.OnClickListener. OK, cancel and
 * the top button map to positive, negative and neutral, and the dialog is then dismissed if it is
 * still showing.
 */
package com.tencent.transfer.ui.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.transfer.R;

final class ThreeButtonListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;

    final Dialog dialog;

    ThreeButtonListener(DialogInterface.OnClickListener listener, Dialog dialog) {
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
            } else if (id == R.id.topButton) {
                // Only this class reports BUTTON_NEUTRAL, and it does so for the top button.
                this.listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
        }
        // This runs even when the listener is null, so every click closes the dialog unless the
        // callback already did.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

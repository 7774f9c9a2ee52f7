/*
 * Click handler for the dialog's cancel view. It forwards to the same negative listener as the
 * negative button, and does nothing while that listener is null.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

    final RationaleDialog dialog;

    CancelClickListener(RationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onNegativeClick(dialog);
        }
    }
}

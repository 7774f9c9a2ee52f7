/*
 * Click handler for the positive button. It reads the dialog's positive listener at click time, so
 * a listener set after construction still applies, and a null listener does nothing.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {

    final RationaleDialog dialog;

    ConfirmClickListener(RationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onPositiveClick(dialog);
        }
    }
}

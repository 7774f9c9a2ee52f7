/*
 * Click handler for the negative button. Like the cancel view, it calls the dialog's negative
 * listener, which stays null when the config is not cancelable.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.view.View;

final class NegativeClickListener implements android.view.View.OnClickListener {

    final RationaleDialog dialog;

    NegativeClickListener(RationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onNegativeClick(dialog);
        }
    }
}

/*
 * Forwards the dialog's cancel event, from a back press or an outside touch, to the dialog's
 * listener as onCancel, and does nothing when no listener is set.
 */
package com.tencent.transfer.sensitive;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnCancelListener {
    final SensitiveInformationDialog dialog;

    CancelClickListener(SensitiveInformationDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel(this.dialog);
        }
    }
}

/*
 * Reports a tap on the positive button to the dialog listener as onConfirm, and does nothing when
 * no listener is set.
 */
package com.tencent.transfer.sensitive;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final SensitiveInformationDialog dialog;

    PositiveClickListener(SensitiveInformationDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm(dialog);
        }
    }
}

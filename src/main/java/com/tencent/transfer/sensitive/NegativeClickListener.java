/*
 * Reports a tap on the negative button to the dialog listener as onCancel, the same callback a
 * cancel produces. It does nothing when no listener is set.
 */
package com.tencent.transfer.sensitive;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final SensitiveInformationDialog dialog;

    NegativeClickListener(SensitiveInformationDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel(dialog);

        }
    }
}

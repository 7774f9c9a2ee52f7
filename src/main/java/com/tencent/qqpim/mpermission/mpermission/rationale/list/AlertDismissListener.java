/*
 * Positive-button handler for the alert shown by ShowAlertRunnable; it dismisses the dialog and
 * takes no other action.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {

    final ShowAlertRunnable parent;

    AlertDismissListener(ShowAlertRunnable showAlertRunnable) {
        parent = showAlertRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

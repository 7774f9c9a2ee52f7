/*
 * Runs on the UI thread from onResume and shows an alert, built from string resources, for a row
 * whose permission is still missing; its single button only dismisses the alert.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.app.AlertDialog;

import com.tencent.qqpim.resource.ResourceIds;

final class ShowAlertRunnable implements Runnable {

    final PermissionRequestActivity activity;

    ShowAlertRunnable(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(ResourceIds.DialogStrings.alertTitle)
                .setMessage(ResourceIds.DialogStrings.alertMessage)
                .setPositiveButton(ResourceIds.DialogStrings.alertPositive, new AlertDismissListener(this))
                .create();
        dialog.show();
    }
}

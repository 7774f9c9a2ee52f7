/*
 * Handles the two buttons of a sensitive-information dialog. Both close the dialog and report a
 * count, and confirm also asks for the location permission.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;

import com.tencent.transfer.sensitive.SensitiveInformationDialog;
import com.tencent.transfer.usage.StatReporter;

/**
 * Dialog listener that reconnects when confirmed.
 */
final class PackConfirmDialogListener implements SensitiveInformationDialog.DialogActionListener {

    private final PackActivity activity;
    private final boolean retryOnConfirm;

    PackConfirmDialogListener(PackActivity activity, boolean isRejected) {
        this.activity = activity;
        // The isRejected argument is kept as retryOnConfirm and passed unchanged to
        // requestLocationPermissionOf on confirm.
        retryOnConfirm = isRejected;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        PackActivity.requestLocationPermissionOf(activity, retryOnConfirm);
        StatReporter.reportCount(91367);
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        StatReporter.reportCount(91368);
    }
}

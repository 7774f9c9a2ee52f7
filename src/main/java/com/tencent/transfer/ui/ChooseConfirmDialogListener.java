/*
 * Button handler for a choose-screen dialog that reports a count, clears the activity's pending
 * state, dismisses the dialog and then calls handleUpdateDialog, in that order, whatever button
 * index is passed.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

import com.tencent.transfer.usage.StatReporter;

final class ChooseConfirmDialogListener implements DialogInterface.OnClickListener {
    final ChooseActivity activity;

    ChooseConfirmDialogListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        StatReporter.reportCount(90739);
        ChooseActivity.clearPendingState(this.activity);
        dialogInterface.dismiss();
        ChooseActivity.handleUpdateDialog(this.activity);
    }
}

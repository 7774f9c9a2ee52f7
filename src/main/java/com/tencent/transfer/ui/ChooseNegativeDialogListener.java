/*
 * Button handler that cancels the activity's pending recommendation, dismisses the dialog and
 * reports a count; the button index is ignored, so every button wired to it does the same.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

import com.tencent.transfer.usage.StatReporter;

final class ChooseNegativeDialogListener implements DialogInterface.OnClickListener {
    final ChooseActivity activity;

    ChooseNegativeDialogListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ChooseActivity.cancelPendingRecommend(this.activity);
        dialogInterface.dismiss();
        StatReporter.reportCount(90738);
    }
}

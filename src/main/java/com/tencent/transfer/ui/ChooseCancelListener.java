/*
 * Reports a single count when a dialog on the choose screen is cancelled, and leaves the activity
 * and the dialog otherwise untouched.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

import com.tencent.transfer.usage.StatReporter;

final class ChooseCancelListener implements DialogInterface.OnCancelListener {
    final ChooseActivity activity;

    ChooseCancelListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        StatReporter.reportCount(90639);
    }
}

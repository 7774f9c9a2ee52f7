/*
 * Dialog button handler that exits the app through the activity's exitApp for any button index,
 * without dismissing the dialog first.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class ChooseRetryDialogListener implements DialogInterface.OnClickListener {
    final ChooseActivity activity;

    ChooseRetryDialogListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.exitApp();
    }
}

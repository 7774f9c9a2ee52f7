/*
 * Runs when the dialog is cancelled and repeats the confirm listener's steps without a count:
 * pending state is cleared before handleUpdateDialog is called.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * 取消操作的监听器
 */
final class ChooseDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChooseActivity activity;

    ChooseDialogCancelListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ChooseActivity.clearPendingState(this.activity);
        ChooseActivity.handleUpdateDialog(this.activity);
    }
}

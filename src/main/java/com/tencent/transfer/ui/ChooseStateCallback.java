/*
 * Receives the update listener from SoftUpdateChecker and stores it in the activity's
 * updateDialog. handleUpdateDialog is called right away only when the import dialog is not
 * showing; otherwise the listener is just stored.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.ui.transfer.SoftUpdateChecker;

final class ChooseStateCallback implements SoftUpdateChecker.UpdateStarter {
    final ChooseActivity activity;

    ChooseStateCallback(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void start(SoftUpdateChecker.UpdateListener updateListener) {
        new StringBuilder("shouldShow this=").append(this.activity);
        this.activity.updateDialog = updateListener;
        if (!this.activity.importDialogShowing) {
            ChooseActivity.handleUpdateDialog(this.activity);
        }
    }
}

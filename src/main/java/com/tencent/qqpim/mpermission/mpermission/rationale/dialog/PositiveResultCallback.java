/*
 * Handles the positive choice. It dismisses the dialog, reports onConfirm on a new thread, and
 * tells the dispatcher to pause for the task's activity, which pairs with the resume
 * ShowDialogTask sent when it showed the dialog.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.app.Dialog;

import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionDispatcher;

final class PositiveResultCallback implements RationaleDialog.PositiveListener {

    final ShowDialogTask task;

    PositiveResultCallback(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onPositiveClick(Dialog dialog) {
        dialog.dismiss();
        new Thread(new ConfirmRunnable(this))
                .start();
        PermissionDispatcher.dispatchPause(task.activity);
    }
}

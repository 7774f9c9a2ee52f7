/*
 * Handles the negative choice in the rationale dialog. It dismisses the dialog, reports onCancel
 * off the UI thread, and then clears the dispatcher state for the task's activity.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.app.Dialog;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionDispatcher;

final class NegativeResultCallback implements RationaleDialog.NegativeListener {

    final ShowDialogTask task;

    NegativeResultCallback(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onNegativeClick(Dialog dialog) {
        dialog.dismiss();
        LogUtil.warn("AuthorizedDialog : onCancel");
        LogUtil.warn("onCancel");
        // onCancel runs on its own thread, so it may finish before or after the dispatcher clear
        // below.
        new Thread(new CancelRunnable(this))
                .start();
        PermissionDispatcher.clear(task.activity);
    }
}

/*
 * Pushes the current and total index from one TransferStatusMsg into the activity's loading
 * dialog, by posting an UpdateProgressTask to the UI thread.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.ui.util.UiThread;

/**
 * 更新总数和进度条
 */
final class ProgressUpdateRunnable implements Runnable {
    final TransferStatusMsg msg;
    final FinishActivity activity;

    ProgressUpdateRunnable(FinishActivity activity, TransferStatusMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public final void run() {
        // Skips the update when no dialog has been created yet or when it is no longer showing.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            UiThread.runOnUiThread(new UpdateProgressTask(this.activity.loadingDialog,
                    this.msg.getCurrentIndex(), this.msg.getTotalIndex()));
        }
    }
}

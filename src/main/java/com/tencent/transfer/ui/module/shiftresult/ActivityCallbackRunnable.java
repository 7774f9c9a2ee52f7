/*
 * Runnable that calls deleteTempFiles on the given FinishActivity when it is run.
 */
package com.tencent.transfer.ui.module.shiftresult;

final class ActivityCallbackRunnable implements Runnable {
    final FinishActivity activity;

    ActivityCallbackRunnable(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.deleteTempFiles();
    }
}

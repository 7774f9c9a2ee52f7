/*
 * Schedules message 0 on the capture screen's handler 20,000 ms after this runs, not after it is
 * created.
 */
package com.tencent.transfer.ui;

final class DelayedScanTimeoutRunnable implements Runnable {
    final CodeCaptureActivity activity;

    DelayedScanTimeoutRunnable(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessageDelayed(0, 20000);
    }
}

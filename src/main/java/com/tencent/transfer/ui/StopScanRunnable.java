/*
 * Wraps a stopScan call on the capture activity's scan view so it can be posted as a Runnable.
 */
package com.tencent.transfer.ui;

final class StopScanRunnable implements Runnable {
    final CodeCaptureActivity activity;

    StopScanRunnable(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scanView.stopScan();
    }
}

/*
 * Runnable whose only action is to dismiss the activity's progress indicator.
 */
package com.tencent.transfer.ui;

/**
 * Stop-loading runnable.
 */
final class PackStopRunnable implements Runnable {

    private final PackActivity activity;

    PackStopRunnable(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}

/*
 * For a transfer of unknown total size, starts the progress bar's animation between the tracker's
 * start and end percentages. With a known size, ProgressUpdateRunnable drives the bar instead.
 */
package com.tencent.transfer.ui.module.shift;

final class TransferStartRunnable implements Runnable {
    final ShiftingActivity activity;

    TransferStartRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // progressTracker must be non-null when this runs.
        if (this.activity.progressTracker.isSizeUnknown()) {
            new StringBuilder("start  from : ").append(this.activity.progressTracker.startPercent()).append("  to : ").append(this.activity.progressTracker.endPercent());
            this.activity.progressBar.startProgress(this.activity.progressTracker.startPercent(), this.activity.progressTracker.endPercent());
        }

    }
}

/*
 * When the total size is unknown, asks the progress bar to stop its running animation at transfer
 * end. With a known size nothing happens, matching TransferStartRunnable, which starts the bar
 * only in that case.
 */
package com.tencent.transfer.ui.module.shift;

import com.tencent.transfer.ui.module.shift.component.ContentProgressBar;

final class TransferEndRunnable implements Runnable {
    final ShiftingActivity activity;

    TransferEndRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // There is no null check here, so progressTracker must be set before this runs.
        if (this.activity.progressTracker.isSizeUnknown()) {
            new StringBuilder("end from : ").append(this.activity.progressTracker.startPercent()).append("  to : ").append(this.activity.progressTracker.endPercent());
            ContentProgressBar progressBar = this.activity.progressBar;
            this.activity.progressTracker.startPercent();
            this.activity.progressTracker.endPercent();
            progressBar.requestStop();

        }
    }
}

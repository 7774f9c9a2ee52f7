/*
 * Enables the transfer button only when the data count is above zero and the total size is
 * nonzero, so 5 items totalling 0 bytes keep it disabled. It then refreshes the summary views.
 */
package com.tencent.transfer.ui;

final class PackButtonStateTask implements Runnable {
    final PackActivity activity;

    PackButtonStateTask(PackActivity packActivity) {
        this.activity = packActivity;
    }

    @Override
    public final void run() {
        if (this.activity.dataCount > 0 && this.activity.totalSize != 0L) {
            this.activity.shiftDataButton.setEnabled(true);
        } else {
            this.activity.shiftDataButton.setEnabled(false);
        }
        PackActivity.updateSummaryViews(this.activity);
    }
}

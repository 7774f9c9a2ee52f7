/*
 * Runnable that asks StatReporter to upload its recorded statistics.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.transfer.usage.StatReporter;

final class ReportRunnable implements Runnable {
    final FinishActivity activity;

    ReportRunnable(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StatReporter.uploadRecords();
    }
}

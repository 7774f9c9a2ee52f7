/*
 * Wraps StatReporter.uploadRecords in a Runnable, sending the counts recorded by the reportCount
 * calls across this package.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.transfer.usage.StatReporter;

final class ReportRunnable implements Runnable {
    final AppRecommendActivity activity;

    ReportRunnable(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StatReporter.uploadRecords();
    }
}

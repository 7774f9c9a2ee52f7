/*
 * Submitted by MainPageActivity.onResume to CustomThreadPool at high priority; it uploads the
 * recorded stats each time the activity resumes.
 */
package com.tencent.transfer.apps.mainpage;

import com.tencent.transfer.usage.StatReporter;

final class StatsReportTask implements Runnable {
    final MainPageActivity activity;

    StatsReportTask(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StatReporter.uploadRecords();
    }
}

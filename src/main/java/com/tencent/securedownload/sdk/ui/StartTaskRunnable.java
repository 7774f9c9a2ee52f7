/*
 * Holds the EventTask built for ShortCutActivity and passes it unchanged to StatReporter.report
 * each time run is called.
 */
package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.core.event.EventTask;
import com.tencent.securedownload.sdk.core.report.StatReporter;

/** Reports a screen event off the screen's thread. */
class StartTaskRunnable implements Runnable {
    private final EventTask task;

    StartTaskRunnable(ShortCutActivity host, EventTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        StatReporter.report(task);
    }
}

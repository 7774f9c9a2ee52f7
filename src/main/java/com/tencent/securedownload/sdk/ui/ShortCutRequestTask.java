/*
 * Holds one EventTask and passes it unchanged to StatReporter.report whenever the runnable is
 * executed.
 */
package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.core.event.EventTask;
import com.tencent.securedownload.sdk.core.report.StatReporter;

/** Reports a folder event off the screen's thread. */
class ShortCutRequestTask implements Runnable {
    private final EventTask task;

    ShortCutRequestTask(ShortCutGroupActivity activity, EventTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        StatReporter.report(task);
    }
}

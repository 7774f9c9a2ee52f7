package com.tencent.transfer;

import com.tencent.transfer.usage.StatReporter;

/**
 * The startup work that TApplication.onCreate hands to the thread pool: the ANR watcher starts
 * observing the trace directory, then the stored usage records are uploaded.
 */
final class AppInitTask implements Runnable {

    final TApplication application;

    AppInitTask(TApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        try {
            AnrWatcher.getInstance().startObserving();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        StatReporter.uploadRecords();
    }
}

/*
 * Starts a scan on a fresh FileCollector, passing the latch-backed callback. The scan itself runs
 * on that collector's own executor thread, so this run returns almost at once.
 */
package com.tencent.qqpim.filescanner;

final class ScanWorker implements Runnable {
    final ScanTask task;
    final ScanCallback myCallback;

    ScanWorker(ScanTask task, ScanCallback myCallback) {
        this.task = task;
        this.myCallback = myCallback;
    }

    @Override
    public final void run() {
        new FileCollector().scan(myCallback);
    }
}

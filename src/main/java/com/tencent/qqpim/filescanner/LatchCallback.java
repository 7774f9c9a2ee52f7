/*
 * Connects ScanAllTask's completion callback to the CountDownLatch that ScanTask waits on.
 * onComplete releases that waiting thread.
 */
package com.tencent.qqpim.filescanner;

import java.util.concurrent.CountDownLatch;

final class LatchCallback implements ScanCallback {
    final ScanTask scanTask;
    final CountDownLatch latch;

    LatchCallback(ScanTask scanTask, CountDownLatch latch) {
        this.scanTask = scanTask;
        this.latch = latch;
    }

    @Override
    public final void onComplete() {
        latch.countDown();
    }
}

/*
 * Runs on FileScanner's executor and blocks that thread until a scan finishes. It starts a
 * separate thread for ScanWorker, which hands the scan to a new FileCollector. When ScanAllTask
 * finishes, its onComplete reaches the LatchCallback, counts the latch down and releases this
 * thread.
 */
package com.tencent.qqpim.filescanner;

import java.util.concurrent.CountDownLatch;

final class ScanTask implements Runnable {

    final FileScanner scanner;
    final FileScanner.ScanFinishListener listener;

    ScanTask(FileScanner scanner, FileScanner.ScanFinishListener listener) {
        this.scanner = scanner;
        this.listener = listener;
    }

    @Override
    public final void run() {

        // A count of 1 matches the single onComplete call made per scan.
        final CountDownLatch latch = new CountDownLatch(1);
        final LatchCallback myCallback = new LatchCallback(this, latch);
        new Thread(new ScanWorker(this, myCallback)).start();
        try {
            // If this thread is interrupted, the wait ends early. The finally block still marks
            // the scanner as done and calls the listener, possibly before the lists are complete.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            FileScanner.scanned = true;
            if (listener != null) {
                // The listener runs on FileScanner's executor thread.
                listener.onFinished();
            }
        }
    }
}

/*
 * Public entry point that runs a full scan on its own single thread and reports when it is done.
 * Each call to scan queues a ScanTask, so scans started through one instance never overlap.
 */
package com.tencent.qqpim.filescanner;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FileScanner {
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Set to true by ScanTask after its wait ends, even when that wait was interrupted.
     */
    static boolean scanned = false;

    public interface ScanFinishListener {

        void onFinished();
    }

    public final void scan(ScanFinishListener listener) {
        executor.execute(new ScanTask(this, listener));
    }

    public static boolean isScanned() {
        return scanned;
    }
}

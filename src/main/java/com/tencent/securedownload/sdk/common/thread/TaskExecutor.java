/*
 * Process-wide singleton that runs Runnables either on one lazily created worker thread, in
 * submission order, or each on a new thread. Every method is synchronized, so switching modes and
 * creating the single worker don't race between callers.
 */
package com.tencent.securedownload.sdk.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs the SDK's background work, one task after another when serial, else side by side. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private boolean daemon = true;
    private boolean serial = true;
    private ExecutorService serialExecutor;
    private final AtomicInteger count = new AtomicInteger();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void setDaemon(boolean daemon) {
        this.daemon = daemon;
    }

    public synchronized void setSerial(boolean serial) {
        this.serial = serial;
    }

    public synchronized void execute(final Runnable task, final String name) {
        if (serial) {
            if (serialExecutor == null) {
                // The daemon setting is fixed when the serial worker is first made; later
                // setDaemon calls only affect threads started in parallel mode.
                final boolean asDaemon = daemon;
                serialExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "securedownload-serial");
                        t.setDaemon(asDaemon);
                        return t;
                    }
                });
            }
            serialExecutor.execute(task);
        } else {
            // For example, name "secure-download" as the third parallel task gives thread
            // "secure-download-3". The counter is shared across all names and is never reset.
            Thread t = new Thread(task, name + "-" + count.incrementAndGet());
            t.setDaemon(daemon);
            t.start();
        }
    }
}

// Stand-in for the maker's camera worker thread (com.tencent.scanlib.camera.CameraWorker), not served.
package com.tencent.scanlib.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs camera work (open, close) in order on one thread, off the UI thread. */
public final class CameraWorker {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** A posted piece of camera work; its listener hears when it is done. */
    public static final class Task implements Runnable {

        public interface FinishListener {
            void onFinish();
        }

        private final Runnable work;
        private final FinishListener listener;

        Task(Runnable work, FinishListener listener) {
            this.work = work;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                work.run();
            } finally {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    }

    private CameraWorker() {
    }

    public static void post(Runnable work, Task.FinishListener listener) {
        WORKER.execute(new Task(work, listener));
    }
}

/*
 * Supplies the library's threads. HandlerThreads and posted tasks go through the executor from
 * SocketRegistry.getImpl, and main-thread work goes through a Handler on the main Looper. A single
 * shared common Looper is created on first request.
 */
package shark;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static Handler mainHandler;
    private static Looper commonLooper;
    
    static {
        ThreadUtils.mainHandler = new Handler(Looper.getMainLooper());
        ThreadUtils.commonLooper = null;
    }
    
    public static HandlerThread createThread(final String s, final int n) {
        return SocketRegistry.getImpl().createHandlerThread(s, n);
    }
    
    public static void post(final Runnable runnable, final String s) {
        SocketRegistry.getImpl().postTask(runnable, s);
    }
    
    public static void postOuter(final Runnable runnable, final String s) {
        SocketRegistry.getImpl().postUrgentTask(runnable, s);
    }
    
    /**
     * Returns a new single-thread executor on each call; nothing here keeps it or shuts it down.
     */
    public static ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }
    
    public static void postToMain(final Runnable runnable) {
        ThreadUtils.mainHandler.post(runnable);
    }
    
    /**
     * The class lock makes concurrent first calls start only one thread, and
     * HandlerThread.getLooper blocks until that thread's Looper exists.
     */
    public static Looper getCommonLooper() {
        synchronized (ThreadUtils.class) {
            if (ThreadUtils.commonLooper == null) {
                final HandlerThread thread = createThread("Shark-CommonLooper", -1);
                thread.start();
                ThreadUtils.commonLooper = thread.getLooper();
            }
            return ThreadUtils.commonLooper;
        }
    }
}

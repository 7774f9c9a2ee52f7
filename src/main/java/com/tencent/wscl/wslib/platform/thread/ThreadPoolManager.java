/*
 * A single instance created at class load that hands each Runnable to CustomThreadPool's shared
 * instance; it keeps no pool or queue of its own.
 */
package com.tencent.wscl.wslib.platform.thread;

import com.tencent.wscl.threads.CustomThreadPool;

/**
 * Runs tasks on the app's shared pool (CustomThreadPool).
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        CustomThreadPool.getInstance().execute(task);
    }
}

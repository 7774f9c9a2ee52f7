// Stand-in for the GDT ad SDK, not served: ThreadUtil, only what the project calls. Plain JDK pools.
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService LIMIT_POOL = Executors.newFixedThreadPool(4);
    private static final ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor();

    public static ExecutorService getExecutor() { return POOL; }

    public static ExecutorService getThreadPool() { return POOL; }

    public static ExecutorService getLimitThreadPool() { return LIMIT_POOL; }

    public static ScheduledExecutorService getScheduledPool() { return SCHEDULED; }
}

// Stand-in for the GDT ad SDK, not served: ExecutorUtil, only what the project calls: the SDK's
// thread pools, plain JDK ones.
package com.qq.e.comm.plugin.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorUtil {

    private static final ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor();
    private static final ExecutorService DEFAULT = Executors.newCachedThreadPool();

    public static ScheduledExecutorService getScheduledExecutor() { return SCHEDULED; }

    public static ExecutorService getDefault() { return DEFAULT; }

    /** The executor to run on: the given one, or the default pool. */
    public static Executor getExecutor(Executor executor) { return executor == null ? DEFAULT : executor; }
}

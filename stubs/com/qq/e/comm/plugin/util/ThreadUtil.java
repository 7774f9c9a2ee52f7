// Stand-in for the GDT ad SDK, not served: ThreadUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;

public class ThreadUtil {

    public static java.util.concurrent.Executor getExecutor() { return null; }

    public static ExecutorService getThreadPool() { return null; }

    public static ExecutorService getLimitThreadPool() { return null; }

    public static java.util.concurrent.ScheduledExecutorService getScheduledPool() { return null; }
}

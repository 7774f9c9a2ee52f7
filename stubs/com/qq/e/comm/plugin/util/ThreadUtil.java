// Stand-in for the GDT ad SDK, not served: ThreadUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;

public class ThreadUtil {

    public static Object getExecutor() { return null; }

    public static ExecutorService getThreadPool() { return null; }

    public static ExecutorService getLimitThreadPool() { return null; }

    public static Object getScheduledPool() { return null; }
}

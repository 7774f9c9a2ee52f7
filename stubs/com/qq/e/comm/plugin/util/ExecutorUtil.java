// Stand-in for the GDT ad SDK, not served: ExecutorUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class ExecutorUtil {

    public static java.util.concurrent.ScheduledExecutorService getScheduledExecutor() { return null; }

    public static Object getDefault() { return null; }

    public static java.util.concurrent.Executor getExecutor(Object p0) { return null; }
}

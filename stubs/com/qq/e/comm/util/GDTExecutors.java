// Stand-in for the GDT ad SDK, not served: GDTExecutors, only what the project calls.
package com.qq.e.comm.util;

import java.util.concurrent.ThreadPoolExecutor;

public class GDTExecutors {

    public static java.util.concurrent.Executor getIO() { return null; }

    public static ThreadPoolExecutor newNoCoreSingleThreadExecutor(String name) { return null; }

    public static java.util.concurrent.ScheduledExecutorService getScheduledExecutorService() { return null; }
}

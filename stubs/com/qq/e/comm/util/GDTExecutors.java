// Stand-in for the GDT ad SDK, not served: GDTExecutors, only what the project calls.
package com.qq.e.comm.util;

import java.util.concurrent.ThreadPoolExecutor;

public class GDTExecutors {

    public static Object getIO() { return null; }

    public static ThreadPoolExecutor newNoCoreSingleThreadExecutor(String p0) { return null; }

    public static Object getScheduledExecutorService() { return null; }
}

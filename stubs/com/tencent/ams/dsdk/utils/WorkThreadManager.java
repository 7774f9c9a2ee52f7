// Stand-in for the maker's ad SDK (AMS), not served: WorkThreadManager, only what the project calls.
package com.tencent.ams.dsdk.utils;

import java.util.concurrent.ExecutorService;

public class WorkThreadManager {

    public static WorkThreadManager getInstance() { return INSTANCE; }

    private static final WorkThreadManager INSTANCE = new WorkThreadManager();

    public static Object setImmediateExecutor(ExecutorService p0) { return null; }

    public static Object getImmediateThreadPool() { return null; }
}

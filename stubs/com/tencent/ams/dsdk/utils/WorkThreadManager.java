// Stand-in for the maker's ad SDK (AMS), not served: WorkThreadManager, only what the project
// calls: the pool immediate work runs on, which the host may replace.
package com.tencent.ams.dsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkThreadManager {

    private static final WorkThreadManager INSTANCE = new WorkThreadManager();

    private ExecutorService immediateExecutor = Executors.newCachedThreadPool();
    private final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static WorkThreadManager getInstance() { return INSTANCE; }

    public void setImmediateExecutor(ExecutorService executor) {
        if (executor != null) {
            immediateExecutor = executor;
        }
    }

    public ExecutorService getImmediateThreadPool() { return immediateExecutor; }

    public ExecutorService getCachedThreadPool() { return cachedExecutor; }

    public ExecutorService getBackgroundThreadPool() { return backgroundExecutor; }
}

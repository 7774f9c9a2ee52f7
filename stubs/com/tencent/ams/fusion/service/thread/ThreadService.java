// Stand-in for the maker's ad SDK (AMS), not served: the fusion SDK's thread service, plain JDK pools.
package com.tencent.ams.fusion.service.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadService {

    private final ExecutorService immediate = Executors.newCachedThreadPool();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public void runOnImmediateThread(Runnable task) {
        immediate.execute(task);
    }

    public void runOnCachedThread(Runnable task) {
        immediate.execute(task);
    }

    public void runOnBackgroundThread(Runnable task) {
        background.execute(task);
    }
}

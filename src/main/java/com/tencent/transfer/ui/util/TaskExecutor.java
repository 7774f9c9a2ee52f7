package com.tencent.transfer.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the screens' background work (permission checks, data reloads) one task at a time, off
 * the UI thread.
 */
public final class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}

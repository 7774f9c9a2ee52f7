package com.tencent.tmf.shark.core;

import android.os.HandlerThread;

/**
 * Where the engine runs its work: plain and urgent tasks, and the threads it loops on.
 */
public interface TaskExecutor {

    void postTask(Runnable r, String name);

    void postUrgentTask(Runnable r, String name);

    HandlerThread createHandlerThread(String name, int priority);
}

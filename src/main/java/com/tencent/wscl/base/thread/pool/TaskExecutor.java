package com.tencent.wscl.base.thread.pool;

/**
 * Runs long-lived task loops on threads of their own. Blocking runs the task on the caller's
 * thread; daemon decides whether the new threads keep the process alive.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private volatile boolean blocking;
    private volatile boolean daemon;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public void setDaemon(boolean daemon) {
        this.daemon = daemon;
    }

    public void execute(Runnable task) {
        if (blocking) {
            task.run();
            return;
        }
        Thread t = new Thread(task, "TaskExecutor");
        t.setDaemon(daemon);
        t.start();
    }
}

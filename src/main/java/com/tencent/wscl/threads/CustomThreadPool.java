package com.tencent.wscl.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pool. Normal tasks queue on a bounded set of workers; high-priority
 * tasks get a worker of their own at once. Daemon and priority are settings of the pool that
 * apply to the tasks submitted after they are set.
 */
public final class CustomThreadPool {

    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static volatile CustomThreadPool instance;

    private final AtomicInteger threadCount = new AtomicInteger();
    private volatile boolean daemon = true;
    private volatile boolean highPriority = false;

    private final ThreadPoolExecutor normalExecutor;
    private final ThreadPoolExecutor urgentExecutor;

    private CustomThreadPool() {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "CustomThreadPool-" + threadCount.incrementAndGet());
                t.setDaemon(daemon);
                return t;
            }
        };
        normalExecutor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        normalExecutor.allowCoreThreadTimeOut(true);
        urgentExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), factory);
    }

    public static CustomThreadPool getInstance() {
        if (instance == null) {
            synchronized (CustomThreadPool.class) {
                if (instance == null) {
                    instance = new CustomThreadPool();
                }
            }
        }
        return instance;
    }

    /** Workers created from now on are not daemon threads, so they keep the process alive. */
    public void disableDaemon() {
        daemon = false;
    }

    /** Tasks submitted from now on run at high (true) or normal (false) priority. */
    public void setHighPriority(boolean high) {
        highPriority = high;
    }

    public void execute(Runnable task) {
        executeNamed(task, null);
    }

    public void executeHighPriority(Runnable task) {
        urgentExecutor.execute(wrap(task, null, Thread.MAX_PRIORITY));
    }

    /** Runs the task with the worker thread renamed to name while it runs. */
    public void executeNamed(Runnable task, String name) {
        if (highPriority) {
            urgentExecutor.execute(wrap(task, name, Thread.MAX_PRIORITY));
        } else {
            normalExecutor.execute(wrap(task, name, Thread.NORM_PRIORITY));
        }
    }

    private static Runnable wrap(final Runnable task, final String name, final int priority) {
        return new Runnable() {
            @Override
            public void run() {
                Thread t = Thread.currentThread();
                String oldName = t.getName();
                int oldPriority = t.getPriority();
                if (name != null) {
                    t.setName(name);
                }
                t.setPriority(priority);
                try {
                    task.run();
                } finally {
                    t.setName(oldName);
                    t.setPriority(oldPriority);
                }
            }
        };
    }
}

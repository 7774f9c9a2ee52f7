/*
 * Runs queued task actions one after another on a pooled thread started on demand. enqueue wraps
 * each action in a one-element list, adds it to a lazily created blocking queue, and submits a
 * runner only when it wins the compareAndSet of running from false to true. The runner drains the
 * queue, clears running, and then loops again if new work arrived and it can win the flag back.
 * This covers an enqueue that saw running still true just before it was cleared.
 */
package com.tencent.transfer.background.taskqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.tencent.wscl.threads.CustomThreadPool;

/**
 * 任务队列
 */
public final class TaskQueue {

    private AtomicBoolean running = new AtomicBoolean(false); // 执行中标志
    private int busyCount = 0;

    private Queue<List<TaskAction>> pending; // 待处理列表

    /**
     * 任务入队，队列空闲时启动处理线程
     * @param action 加入的任务
     * @return 是否加入成功
     */
    public final boolean enqueue(TaskAction action) {

        if (pending == null) {
            pending = new LinkedBlockingQueue<List<TaskAction>>();
        }

        List<TaskAction> tasks = new ArrayList<TaskAction>();

        tasks.add(action); // 加入任务列表
        pending.add(tasks);

        // 如果队列不是忙碌状态，则创建新线程处理队列
        if (running.compareAndSet(false, true)) {
            QueueRunner runner = new QueueRunner();
            CustomThreadPool.getInstance().executeNamed(runner, "background_service_task_execute");
        }
        return true;
    }

    /**
     * 判断是否队列空闲
     */
    public final boolean isIdle() {
        return !running.get() && busyCount == 0;
    }

    // 队列跑者，用于异步处理队列命令
    private final class QueueRunner implements Runnable {

        @Override
        public final void run() {
            running.set(true);
            do {
            while (pending.peek() != null) { // 循环一直检查是否有待处理的命令
                List<TaskAction> action = pending.poll();
                if (action != null) {
                    for (TaskAction task : action) {
                        if (task != null) {
                            task.execute();
                        }
                    }
                }
            }
            // From here until the check below, a concurrent enqueue may win the flag and start a
            // new runner; this runner's compareAndSet then fails and it exits.
            running.set(false);
            } while (pending.peek() != null && running.compareAndSet(false, true));
            isIdle();
        }
    }
}

/*
 * Runs the engine's tasks on the shared CustomThreadPool, at normal or high priority, and creates
 * plain HandlerThreads when the engine asks for one.
 */
package com.tencent.shark.engine;

import android.os.HandlerThread;

import com.tencent.tmf.shark.core.TaskExecutor;
import com.tencent.wscl.threads.CustomThreadPool;

import java.util.concurrent.LinkedBlockingQueue;

public final class TaskDispatcher implements TaskExecutor {
  
  private CustomThreadPool executor;
  public LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

  public TaskDispatcher() {
    this.executor = CustomThreadPool.getInstance();
  }

  @Override
  public final void postTask(Runnable r, String name) {
    // Locking the shared pool stops another post through this class from changing the daemon and
    // priority settings before executeNamed runs.
    synchronized (executor) {
      executor.disableDaemon();
      executor.setHighPriority(false);
      executor.executeNamed(r, name);
    }
  }

  @Override
  public final void postUrgentTask(Runnable r, String name) {
    // Same sequence as postTask, but with high priority set.
    synchronized (executor) {
      executor.disableDaemon();
      executor.setHighPriority(true);
      executor.executeNamed(r, name);
    }
  }

  @Override
  public final HandlerThread createHandlerThread(String name, int priority) {
    // The thread is returned unstarted, so the caller must start it before using its looper.
    return new HandlerThread(name, priority);
  }
}

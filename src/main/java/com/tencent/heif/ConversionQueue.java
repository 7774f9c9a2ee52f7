/*
 * Holds a queue of source and target path pairs and runs their conversions. startWorkers converts
 * the first task on the calling thread with a HeifToJpegConverter, then uses that task's result to
 * decide how many ConversionWorker threads to start. The workers share this object's taskQueue,
 * running flag and listener, and keep draining the queue until stop() clears running. Tasks can be
 * enqueued before or after startWorkers, and the listener is called from whichever thread ran the
 * conversion.
 */
package com.tencent.heif;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConversionQueue
{
  public AtomicInteger activeWorkers = new AtomicInteger();
  ConversionListener listener;
  boolean running = false;
  LinkedBlockingQueue<String[]> taskQueue = new LinkedBlockingQueue();
  
  public final void enqueue(String sourcePath, String targetPath)
  {
    this.taskQueue.add(new String[] { sourcePath, targetPath });
  }
  
  public final int getPendingCount()
  {
    return this.taskQueue.size();
  }
  
  public final void setListener(ConversionListener listener)
  {
    this.listener = listener;
  }
  
  public final void startWorkers(Context context)
  {
    // The loop only runs while running is false, so a call made during a run returns at once. It
    // repeats only when a probe task fails and more tasks are still queued.
    while (!this.running)
    {
      this.running = true;
      HeifToJpegConverter converter = new HeifToJpegConverter(context);
      String[] task;
      try
      {
        // Blocks the calling thread until a task is enqueued; an interrupt ends startWorkers
        // without starting any worker.
        task = this.taskQueue.take();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        return;
      }
      int[] result = converter.convertToJpeg(task[0], task[1]);
      converter.close();
      if (result == null)
      {
        if (this.listener != null) {
          this.listener.onFailure();
        }
        // Clearing running lets the loop take the next queued task as a new probe; with an empty
        // queue nothing is started.
        this.running = false;
        if (this.taskQueue.isEmpty()) {
          return;
        }
        continue;
      }
      if (this.listener != null) {
        this.listener.onSuccess(task[0], task[1]);
      }
      // stop() may have been called from another thread during the conversion; in that case no
      // workers are started.
      if (!this.running) {
        return;
      }
      // Worker count is limited by the heap available per image and by the CPU count
      Runtime runtime = Runtime.getRuntime();
      long freeMemory = runtime.freeMemory();
      long totalMemory = runtime.totalMemory();
      // Available heap (max minus total plus free) is divided by result[0] plus twice
      // result[1]*result[2] plus 1 MiB. For example, a result of {2097152, 4000, 3000} gives a
      // divisor of 27145728, so 268435456 available bytes yields 9. A quotient of 0 starts no
      // workers.
      int workerCount = (int)((runtime.maxMemory() - totalMemory + freeMemory) / (result[0] + (result[1] * result[2] << 1) + 1048576));
      int cpuCount = CpuCounter.getCpuCount();
      // The CPU count caps the worker count, so with 8 CPUs the 9 above becomes 8.
      if (cpuCount <= workerCount) {
        workerCount = cpuCount;
      }
      int i = 0;
      for (;;)
      {
        if (i >= workerCount) {
          return;
        }
        new Thread(new ConversionWorker(this, context)).start();
        i += 1;
      }
    }
  }
  
  public final void stop()
  {
    this.running = false;
  }
  
  public static abstract interface ConversionListener
  {
    public abstract void onFailure();
    
    public abstract void onSuccess(String sourcePath, String jpegPath);
  }
}

package com.tencent.heif;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds {source, destination} path pairs. startWorkers converts one task on the calling thread,
 * then starts workers sized by heap and CPU count.
 */
public final class ConversionQueue
{
  public AtomicInteger activeWorkers = new AtomicInteger();
  ConversionQueue.ConversionListener listener;
  boolean running = false;
  LinkedBlockingQueue<String[]> taskQueue = new LinkedBlockingQueue();
  
  /**
   * The queue is unbounded, so adding never blocks.
   */
  public final void enqueue(String paramString1, String paramString2)
  {
    this.taskQueue.add(new String[] { paramString1, paramString2 });
  }
  
  public final int getPendingCount()
  {
    return this.taskQueue.size();
  }
  
  public final void setListener(ConversionQueue.ConversionListener paramConversionListener)
  {
    this.listener = paramConversionListener;
  }
  
  public final void startWorkers(Context paramContext)
  {
    // The running flag stops a second start. The loop repeats only after a failed conversion while
    // tasks remain.
    while (!this.running)
    {
      this.running = true;
      Object localObject = new HeifToJpegConverter(paramContext);
      String[] arrayOfString;
      try
      {
        // Blocks the calling thread until a task is queued.
        arrayOfString = (String[])this.taskQueue.take();
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
        return;
      }
      int[] arrayOfInt = ((HeifToJpegConverter)localObject).convertToJpeg(arrayOfString[0], arrayOfString[1]);
      ((HeifToJpegConverter)localObject).close();
      if (arrayOfInt == null)
      {
        if (this.listener != null) {
          this.listener.onFailure();
        }
        this.running = false;
        if (this.taskQueue.isEmpty()) {
          return;
        }
        continue;
      }
      if (this.listener != null) {
        this.listener.onSuccess(arrayOfString[0], arrayOfString[1]);
      }
      // If stop() was called during the first conversion, no workers are started.
      if (!this.running) {
        return;
      }
      // Worker count is limited by the heap available per image and by the CPU count
      localObject = Runtime.getRuntime();
      long l1 = ((Runtime)localObject).freeMemory();
      long l2 = ((Runtime)localObject).totalMemory();
      // Headroom is max - total + free. The cost per image is file bytes + width*height*2 + 1 MB.
      // For example, 268435456 / (3145728 + 24000000 + 1048576) = 9 workers, then capped by the
      // CPU count. If the result is 0, no workers start.
      int i = (int)((((Runtime)localObject).maxMemory() - l2 + l1) / (arrayOfInt[0] + (arrayOfInt[1] * arrayOfInt[2] << 1) + 1048576));
      int j = CpuCounter.getCpuCount();
      if (j <= i) {
        i = j;
      }
      j = 0;
      for (;;)
      {
        if (j >= i) {
          return;
        }
        new Thread(new ConversionWorker(this, paramContext)).start();
        j += 1;
      }
    }
  }
  
  /**
   * Workers recheck running after each poll, so they exit within about a second.
   */
  public final void stop()
  {
    this.running = false;
  }
  
  public static abstract interface ConversionListener
  {
    public abstract void onFailure();
    
    public abstract void onSuccess(String paramString1, String paramString2);
  }
}

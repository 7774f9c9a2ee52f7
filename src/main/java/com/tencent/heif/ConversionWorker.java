package com.tencent.heif;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Polls the owner's queue until running is cleared. The worker owns one converter and closes it
 * when the loop exits.
 */
final class ConversionWorker
  implements Runnable
{
  final Context context;
  final ConversionQueue owner;
  
  ConversionWorker(ConversionQueue paramConversionQueue, Context paramContext)
  {
    this.owner = paramConversionQueue;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    HeifToJpegConverter localHeifToJpegConverter = new HeifToJpegConverter(this.context);
    String[] arrayOfString = null;
    for (;;)
    {
      try
      {
        if (!this.owner.running) {
          break;
        }
        // The one-second timeout makes the loop recheck running even while the queue stays empty.
        arrayOfString = (String[])this.owner.taskQueue.poll(1L, TimeUnit.SECONDS);
        // Tasks that are null or missing a path are dropped without calling the listener.
        if ((arrayOfString != null) && (arrayOfString[0] != null) && (arrayOfString[1] != null))
        {
          if (localHeifToJpegConverter.convertToJpeg(arrayOfString[0], arrayOfString[1]) != null)
          {
            if (this.owner.listener != null) {
              this.owner.listener.onSuccess(arrayOfString[0], arrayOfString[1]);
            }
          }
          else if (this.owner.listener != null) {
            this.owner.listener.onFailure();
          }
        }
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
        break;
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        localOutOfMemoryError.printStackTrace();
        // Put the task back so another worker can retry it
        if (arrayOfString != null) {
          this.owner.taskQueue.add(arrayOfString);
        }
        // After an OutOfMemoryError this worker exits; other workers keep draining the queue.
        break;
      }
    }
    localHeifToJpegConverter.close();
  }
}

/*
 * Runs on its own thread and converts tasks from the owner's queue with its own
 * HeifToJpegConverter, reporting each result to the owner's listener. It stops when running is
 * cleared, the thread is interrupted or memory runs out, and it closes the converter on every
 * exit.
 */
package com.tencent.heif;

import android.content.Context;

import java.util.concurrent.TimeUnit;

final class ConversionWorker
  implements Runnable
{
  final Context context;
  final ConversionQueue owner;
  
  ConversionWorker(ConversionQueue owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    HeifToJpegConverter converter = new HeifToJpegConverter(this.context);
    String[] task = null;
    for (;;)
    {
      try
      {
        if (!this.owner.running) {
          break;
        }
        // The one-second timeout makes an idle worker recheck running at least once a second, so
        // stop() ends it even when no tasks arrive.
        task = this.owner.taskQueue.poll(1L, TimeUnit.SECONDS);
        // A timeout yields null, and tasks with a null path are dropped without any callback.
        if ((task != null) && (task[0] != null) && (task[1] != null))
        {
          if (converter.convertToJpeg(task[0], task[1]) != null)
          {
            if (this.owner.listener != null) {
              this.owner.listener.onSuccess(task[0], task[1]);
            }
          }
          else if (this.owner.listener != null) {
            this.owner.listener.onFailure();
          }
        }
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        break;
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        // Put the task back so another worker can retry it
        if (task != null) {
          this.owner.taskQueue.add(task);
        }
        break;
      }
    }
    converter.close();
  }
}

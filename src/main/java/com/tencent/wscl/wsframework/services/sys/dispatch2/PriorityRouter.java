/*
 * Routes each job to one of the two queues installed by setQueues, chosen by the job's priority.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

import java.util.concurrent.BlockingQueue;

public final class PriorityRouter extends QueueRouter
{

  public PriorityRouter() {}

  @Override
  public final boolean accept(Job job)
  {
    boolean result = true;
    BlockingQueue<Job> queue = null;
    // Priority 10 or more goes to the secondary queue, anything lower to the primary: 10 goes
    // secondary, 9 goes primary. setQueues must already have run, or the chosen queue is null.
    if(10<=job.getPriority())
    {
      queue=getSecondaryQueue();
    }
    else
    {
      queue=getPrimaryQueue();
    }

    try
    {
      queue.put(job);
    }
    catch (InterruptedException e)
    {
      // An interrupt while putting is reported as false rather than rethrown.
      result = false;
    }
    return result;
  }
}

/*
 * Base for routing strategies: the owner installs two queues with setQueues, and subclasses choose
 * between them in accept. Both queues are null until setQueues runs.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

import java.util.concurrent.BlockingQueue;

public abstract class QueueRouter
{

  private BlockingQueue<Job> primaryQueue = null;
  private BlockingQueue<Job> secondaryQueue = null;

  /**
   * QueueDispatcher calls this from its constructor, passing its normal queue as primary and its
   * priority queue as secondary.
   */
  public final void setQueues(BlockingQueue<Job> primaryQueue, BlockingQueue<Job> secondaryQueue)
  {
    this.primaryQueue = primaryQueue;
    this.secondaryQueue = secondaryQueue;
  }

  protected final BlockingQueue<Job> getPrimaryQueue()
  {
    return primaryQueue;
  }

  protected final BlockingQueue<Job> getSecondaryQueue()
  {
    return secondaryQueue;
  }

  public abstract boolean accept(Job msg);
}

/*
 * Dispatcher over two unbounded linked queues that a pluggable router fills. The constructor gives
 * the router the normal queue as primary and the priority queue as secondary, so PriorityRouter
 * sends priority 10 and up to priorityQueue. dispatch passes a job to the router and wraps it in a
 * handle. remove pulls that job back out of whichever queue still holds it.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class QueueDispatcher implements Dispatcher
{

  private Tag tag = null;
  private QueueRouter router = null;
  private BlockingQueue<Job> normalQueue = new LinkedBlockingQueue<Job>();
  private BlockingQueue<Job> priorityQueue = new LinkedBlockingQueue<Job>();

  public QueueDispatcher(Tag tag, QueueRouter router)
  {
    this.tag = tag;
    this.router = router;
    // This must run before any dispatch, because the router's queues stay null until setQueues is
    // called.
    this.router.setQueues(normalQueue, priorityQueue);
  }

  @Override
  public final JobHandle dispatch(Job job)
  {
    // A null job is rejected here, before the router would dereference it.
    if (job == null) return null;
    boolean result = router.accept(job);
    return JobHandle.of(job);
  }

  @Override
  public final boolean remove(JobHandle handle)
  {
    if (handle == null) return false;
    Job job = handle.getJob();
    if (job == null) return false;

    // Removal matches by equals, which Job itself does not override, so only the same instance is
    // found. The normal queue is searched before the priority queue.
    boolean result = normalQueue.remove(job);
    if (!result)
    {
      result = priorityQueue.remove(job);
    }
    if (!result) return false;

    if (tag != null && normalQueue.isEmpty())
    {
      priorityQueue.isEmpty();
    }
    return true;
  }
}

/*
 * Base for named worker threads in a thread group. Each holds a dispatcher reference and records
 * the job it is currently handling, and subclasses implement process.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

public abstract class WorkerThread extends Thread
{


  /**
   * volatile so that a write made by another thread, such as the one in shutdown, is seen by this
   * thread.
   */
  private volatile boolean running = false;
  private boolean alive = true;
  private Dispatcher dispatcher = null;
  private Job currentJob = null;

  protected WorkerThread(ThreadGroup grpup, String name, Dispatcher dispatcher)
  {
    super(grpup, name);
    alive = true;
    running = false;
    this.dispatcher = dispatcher;
  }

  /**
   * Drops the dispatcher reference and interrupts the thread, which wakes any blocking call in it
   * that responds to interrupts.
   */
  public void shutdown()
  {
    running = true;
    dispatcher = null;
    this.interrupt();
  }

  public abstract JobHandle process(Job msg);

  public final Job getCurrentJob()
  {
    return currentJob;
  }

  public final void setCurrentJob(Job currentJob)
  {
    this.currentJob = currentJob;
  }

}

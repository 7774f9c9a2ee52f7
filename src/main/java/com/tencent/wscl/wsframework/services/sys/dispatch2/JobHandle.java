/*
 * Wraps one job and is built only through of(), so a dispatcher can hand it out and later use it
 * to find the job again.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

public final class JobHandle
{

  private Job job = null;

  private JobHandle(Job job)
  {
    this.job = job;
  }

  public static JobHandle of(Job job)
  {
    return new JobHandle(job);
  }

  public final Job getJob()
  {
    return job;
  }

}

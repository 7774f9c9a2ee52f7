/*
 * Contract for handing a job off for later running and withdrawing it again through the handle
 * that was returned.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

public interface Dispatcher
{
  public boolean remove(JobHandle handle);

  public JobHandle dispatch(Job msg);
}

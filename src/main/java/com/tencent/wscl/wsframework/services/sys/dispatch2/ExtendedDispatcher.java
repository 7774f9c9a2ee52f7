/*
 * Dispatcher contract with an added peek that maps a job to a handle without dispatching it.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

public interface ExtendedDispatcher
{
  public JobHandle dispatch(Job job);

  public boolean remove(JobHandle handle);

  public JobHandle peek(Job handle);

}

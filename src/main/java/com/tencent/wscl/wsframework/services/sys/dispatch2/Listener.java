/*
 * Contract for a receiver of service messages, with init and close hooks around submit.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch2;

import com.tencent.wscl.wsframework.services.sys.ServiceMessage;

public interface Listener
{
  public void init();

  public void submit(ServiceMessage message);

  public void close();
}

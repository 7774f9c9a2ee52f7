/*
 * Registers a new ProtocolService under the name "WsProtocolService" when the bundle starts, and
 * unregisters that same name when it stops, so the two names must stay identical.
 */
package com.tencent.transfer.services.protocolsrv;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class ProtocolServiceActivator
  implements IWsActivator
{
  @Override
  public void start(IBundleContext bundleContext)
  {
    bundleContext.registerService("WsProtocolService", new ProtocolService());
  }
  
  @Override
  public void stop(IBundleContext bundleContext)
  {
    bundleContext.unRegisterService("WsProtocolService");
  }
}

/*
 * Registers a new TransferWorker as the "WsTransferEngine" service when the bundle starts, and
 * unregisters that name when it stops; callers look the engine up by this exact string.
 */
package com.tencent.transfer.services.transfer;

import com.tencent.transfer.services.engine.TransferWorker;
import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class TransferEngineActivator
  implements IWsActivator
{
  @Override
  public void start(IBundleContext bundleContext)
  {
    bundleContext.registerService("WsTransferEngine", new TransferWorker());
  }
  
  @Override
  public void stop(IBundleContext bundleContext)
  {
    bundleContext.unRegisterService("WsTransferEngine");
  }
}

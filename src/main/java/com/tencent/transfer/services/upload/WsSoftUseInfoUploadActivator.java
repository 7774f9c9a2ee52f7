/*
 * Registers a new SoftUseInfoUploadService under the name "WsSoftUseInfoUploadService" on bundle
 * start, and unregisters that same name on stop, so both strings must match.
 */
package com.tencent.transfer.services.upload;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class WsSoftUseInfoUploadActivator
  implements IWsActivator
{
  @Override
  public void start(IBundleContext bundleContext)
  {
    bundleContext.registerService("WsSoftUseInfoUploadService", new SoftUseInfoUploadService());
  }
  
  @Override
  public void stop(IBundleContext bundleContext)
  {
    bundleContext.unRegisterService("WsSoftUseInfoUploadService");
  }
}

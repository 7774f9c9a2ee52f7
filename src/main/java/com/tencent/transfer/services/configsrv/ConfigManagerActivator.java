/*
 * Framework activator that registers a fresh ConfigManager under the name "WsConfigManager" on
 * start and removes that name on stop.
 */
package com.tencent.transfer.services.configsrv;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class ConfigManagerActivator implements IWsActivator {
   public void start(IBundleContext context) {
      context.registerService("WsConfigManager", new ConfigManager());
   }
   public void stop(IBundleContext context) {
      context.unRegisterService("WsConfigManager");
   }
}

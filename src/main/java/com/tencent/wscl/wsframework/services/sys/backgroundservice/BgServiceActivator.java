/*
 * Ties the background service to the bundle lifecycle: start registers a new implementation under
 * a fixed name, and stop removes it by that name.
 */
package com.tencent.wscl.wsframework.services.sys.backgroundservice;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class BgServiceActivator implements IWsActivator {

	@Override
	public void start(IBundleContext bundlecontext) {
		bundlecontext.registerService("WsBackgroundService", new BackgroundServiceImpl());
	}

	@Override
	public void stop(IBundleContext bundlecontext) {
		// This name must match the one used in start.
		bundlecontext.unRegisterService("WsBackgroundService");
	}

}

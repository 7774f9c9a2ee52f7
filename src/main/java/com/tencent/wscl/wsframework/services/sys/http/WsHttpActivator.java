/*
 * Publishes an HTTP service implementation under a fixed name on bundle start and unregisters that
 * name on stop.
 */
package com.tencent.wscl.wsframework.services.sys.http;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class WsHttpActivator implements IWsActivator {

	@Override
	public void start(IBundleContext bundleContext) {
		// Each start builds a fresh instance.
		bundleContext.registerService("WsHTTP", new HttpServiceImpl());

	}

	@Override
	public void stop(IBundleContext bundleContext) {
		bundleContext.unRegisterService("WsHTTP");
	}

}

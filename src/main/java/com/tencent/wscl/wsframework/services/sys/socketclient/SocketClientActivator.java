/*
 * Registers the socket client implementation under a fixed name during bundle start and removes it
 * by the same name on stop.
 */
package com.tencent.wscl.wsframework.services.sys.socketclient;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class SocketClientActivator implements IWsActivator{
	@Override
	public void start(IBundleContext bundleContext) {
		bundleContext.registerService("WsSocketClient", new SocketClientImpl());
	}

	@Override
	public void stop(IBundleContext bundleContext) {
		// The name here must match start's, or the registration stays behind.
		bundleContext.unRegisterService("WsSocketClient");
	}

}

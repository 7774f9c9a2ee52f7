/*
 * Makes a new socket server center available under a fixed name when the bundle starts and
 * withdraws it when the bundle stops.
 */
package com.tencent.wscl.wsframework.services.sys.socketserver;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class WsSocketServerCenterActivator implements IWsActivator{

	@Override
	public void start(IBundleContext bundleContext) {
		bundleContext.registerService("WsSocketServerCenter", new SocketServerCenterImpl());
	}

	@Override
	public void stop(IBundleContext bundleContext) {
		// Use the same name string as start.
		bundleContext.unRegisterService("WsSocketServerCenter");
	}

}

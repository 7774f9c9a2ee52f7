/*
 * Registers a new event center implementation under a fixed name when the bundle starts, and
 * removes that name when it stops.
 */
package com.tencent.wscl.wsframework.services.sys.eventcenter;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class EventCenterActivator implements IWsActivator{

	@Override
	public void start(IBundleContext bundlecontext) {
		bundlecontext.registerService("WsEventCenter", new EventCenterImpl());
	}

	@Override
	public void stop(IBundleContext bundlecontext) {
		// Keep this string identical to the one in start.
		bundlecontext.unRegisterService("WsEventCenter");
	}

}

/*
 * Registers a scheduled-task service implementation under a fixed name on bundle start and removes
 * that name on stop.
 */
package com.tencent.wscl.wsframework.services.sys.task;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class WsScheduleTaskActivator implements IWsActivator {

	@Override
	public void start(IBundleContext bundleContext) {
		// A new instance is created on each start.
		bundleContext.registerService("WsScheduleTask", new ScheduleTaskImpl());
	}

	@Override
	public void stop(IBundleContext bundleContext) {
		bundleContext.unRegisterService("WsScheduleTask");
	}

}

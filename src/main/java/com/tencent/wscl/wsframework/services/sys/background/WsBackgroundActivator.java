/*
 * Registers a new BackgroundConnectorImpl under the name "WsBackground" when the framework starts
 * this module, and removes that name on stop, so both methods must use the same string.
 */
package com.tencent.wscl.wsframework.services.sys.background;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

/**
 * 后台处理服务模块激活器
 *
 */

public class WsBackgroundActivator implements IWsActivator{

    @Override
    public void start(IBundleContext wsFramework) {
            wsFramework.registerService("WsBackground", new BackgroundConnectorImpl());
    }

    @Override
    public void stop(IBundleContext wsFramework) {
        wsFramework.unRegisterService("WsBackground");
    }
}

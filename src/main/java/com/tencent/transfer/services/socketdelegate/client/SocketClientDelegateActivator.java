/*
 * Lifecycle hook that registers a new client delegate under the name "SocketClientDelegate" when
 * its bundle starts, and removes that name when the bundle stops. Each start creates a fresh
 * instance, so no state carries over from an earlier one.
 */
package com.tencent.transfer.services.socketdelegate.client;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class SocketClientDelegateActivator implements IWsActivator 
{

    @Override
    public void start(IBundleContext bundleContext) 
    {
        bundleContext.registerService(
        		"SocketClientDelegate", 
        		new SocketClientDelegateImpl());
    }

    @Override
    public void stop(IBundleContext bundleContext) 
    {
        bundleContext.unRegisterService(
        		"SocketClientDelegate");
    }

}

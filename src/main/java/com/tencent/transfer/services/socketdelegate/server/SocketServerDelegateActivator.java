/*
 * Lifecycle hook that registers a new server delegate under the name "SocketServerDelegate" when
 * its bundle starts, and removes that name when the bundle stops. Each start creates a fresh
 * instance, so no state carries over from an earlier one.
 */
package com.tencent.transfer.services.socketdelegate.server;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class SocketServerDelegateActivator implements IWsActivator {

    @Override
    public void start(IBundleContext bundleContext) {
        bundleContext.registerService(
                "SocketServerDelegate",
                new SocketServerDelegateImpl());
    }

    @Override
    public void stop(IBundleContext bundleContext) {
        bundleContext.unRegisterService(
                "SocketServerDelegate");
    }

}

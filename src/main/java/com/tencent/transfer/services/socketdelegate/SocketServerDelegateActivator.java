/*
 * Registers a new SocketServerDelegateImpl under the name "SocketServerDelegate" when the bundle
 * starts and removes that name when it stops, so both methods must use the same string.
 */
package com.tencent.transfer.services.socketdelegate;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class SocketServerDelegateActivator implements IWsActivator {

    @Override
    public void start(IBundleContext bundleContext) {
        bundleContext.registerService("SocketServerDelegate", new SocketServerDelegateImpl());
    }

    @Override
    public void stop(IBundleContext bundleContext) {
        bundleContext.unRegisterService("SocketServerDelegate");
    }

}

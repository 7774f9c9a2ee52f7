/*
 * Registers a new SocketClientDelegateImpl under the name "SocketClientDelegate" when the bundle
 * starts and removes that name when it stops, so both methods must use the same string.
 */
package com.tencent.transfer.services.socketdelegate;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;

public class SocketClientDelegateActivator implements IWsActivator {

    @Override
    public void start(IBundleContext bundleContext) {
        bundleContext.registerService("SocketClientDelegate", new SocketClientDelegateImpl());
    }

    @Override
    public void stop(IBundleContext bundleContext) {
        bundleContext.unRegisterService("SocketClientDelegate");
    }

}

/*
 * Lifecycle record for one configured service, which ServiceManager creates and owns. It stores
 * the state code, the activator and context created at start, and a count of started services that
 * reference it. start, stop and uninstall hand the holder back to its manager, which makes every
 * state change.
 */
package com.tencent.wscl.wsframework.service;

import com.tencent.wscl.wsframework.access.IBundleContext;
import com.tencent.wscl.wsframework.access.IWsActivator;
import com.tencent.wscl.wsframework.access.IWsService;
import com.tencent.wscl.wsframework.access.WsServiceException;
import com.tencent.wscl.wsframework.access.WsServiceInfo;

public final class ServiceHolder implements IWsService {
    private ServiceManager manager;
    // 1 uninstalled, 2 installed, 4 resolved, 8 starting, 16 stopping, 32 active
    private int state;
    private WsServiceInfo serviceInfo;
    private IWsActivator activator;
    private IBundleContext context;
    /**
     * Incremented once for each dependent service that starts with this holder, and decremented
     * when that dependent stops. ServiceManager removes holders and their service objects only
     * while this count is 0.
     */
    private int refCount = 0;

    /**
     * The state stays 0 until the manager sets it; getService sets new holders to 2.
     */
    public ServiceHolder(ServiceManager manager, WsServiceInfo info) {
        this.manager = manager;
        this.serviceInfo = info;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    final void setState(int state) {
        this.state = state;
    }

    final IWsActivator getActivator() {
        return this.activator;
    }

    final void setActivator(IWsActivator activator) {
        this.activator = activator;
    }

    @Override
    public final IBundleContext getContext() {
        return this.context;
    }

    final void setContext(IBundleContext context) {
        this.context = context;
    }

    @Override
    public final void start() throws WsServiceException {
        // ServiceManager.startHolder returns only when the state is 32 afterwards and throws
        // otherwise, for example when the state is 2, 8 or 16.
        this.manager.startHolder(this);
    }

    @Override
    public final void stop() {
        // This has no effect unless the holder is active, state 32.
        this.manager.stop(this);
    }

    @Override
    public final void uninstall() {
        // Uninstall sets state 1 even when the stop fails, so the holder can be removed on cleanup
        // once no dependents hold it.
        this.manager.uninstall(this);
    }

    @Override
    public final WsServiceInfo getServiceInfo() {
        return this.serviceInfo;
    }

    final void retain() {
        this.refCount++;
    }

    final void release() {
        --this.refCount;
    }

    final int getRefCount() {
        return this.refCount;
    }
}

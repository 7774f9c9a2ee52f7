/*
 * Gives a module its access to the service layer: registering and removing services pass straight
 * to the ServiceManager singleton, and getService returns the ServiceHolder given at construction
 * as an IWsService.
 */
package com.tencent.wscl.wsframework.access;

import com.tencent.wscl.wsframework.service.ServiceHolder;
import com.tencent.wscl.wsframework.service.ServiceManager;

/**
 * BundleContext 模块上下文, 用于注册服务和获取WsService.
 */

public class BundleContext implements IBundleContext {
    /** 服务对象 */
    private ServiceHolder mService = null;

    /**
     * 构造函数
     * @param holder
     */
    public BundleContext(ServiceHolder holder) {
        // The holder is stored as given and returned unchanged by getService, so a null holder
        // makes getService return null.
        this.mService = holder;
    }

    /**
     * 注册服务
     * @param serviceName
     * @param service
     * @see com.tencent.wscl.wsframework.access.IBundleContext#registerService(java.lang.String, java.lang.Object)
     */
    @Override
    public void registerService(String serviceName, Object service) {
        // A WsServiceException is printed and swallowed, so callers of register and unregister get
        // no sign that the call failed.
        try {
            ServiceManager.getInstance().register(serviceName, service);
        } catch (WsServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止注册服务
     * @param serviceName
     * @see com.tencent.wscl.wsframework.access.IBundleContext#unRegisterService(java.lang.String)
     */
    @Override
    public void unRegisterService(String serviceName) {
        try {
            ServiceManager.getInstance().unregister(serviceName);
        } catch (WsServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取WsService
     * @return
     * @see com.tencent.wscl.wsframework.access.IBundleContext#getService()
     */
    @Override
    public IWsService getService() {
        return mService;
    }
}

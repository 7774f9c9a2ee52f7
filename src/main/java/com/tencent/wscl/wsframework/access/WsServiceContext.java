/*
 * Offers a static lookup that returns whatever object the ServiceManager singleton holds under the
 * given name.
 */
package com.tencent.wscl.wsframework.access;

import com.tencent.wscl.wsframework.service.ServiceManager;

/**
 * 服务上下文对象.
 */
public class WsServiceContext {

    public static final Object getService(String serviceName) {
        return ServiceManager.getInstance().getService(serviceName);
    }
}

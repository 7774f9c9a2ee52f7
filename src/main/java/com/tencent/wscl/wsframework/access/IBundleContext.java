/*
 * Lets a module register or remove services by name and reach an IWsService.
 */
package com.tencent.wscl.wsframework.access;

/**
 * 模块上下文接口, 用于注册服务和获取WsService.
 */
public interface IBundleContext {

    void registerService(String serviceName, Object service);

    void unRegisterService(String serviceName);

    IWsService getService();
}

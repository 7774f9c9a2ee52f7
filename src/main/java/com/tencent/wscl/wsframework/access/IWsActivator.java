package com.tencent.wscl.wsframework.access;

/**
 * 服务模块激活器: ServiceManager 按 WsServiceInfo 中的类名反射创建它, 启动时注册服务, 停止时注销.
 */
public interface IWsActivator {

    void start(IBundleContext bundleContext);

    void stop(IBundleContext bundleContext);
}

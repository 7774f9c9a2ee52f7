/*
 * Lifecycle of one service: only start() declares a failure, WsServiceException; stop and
 * uninstall declare none.
 */
package com.tencent.wscl.wsframework.access;

/**
 * 一个服务的生命周期: 状态, 上下文, 启动, 停止和卸载.
 */
public interface IWsService {

    int getState();

    IBundleContext getContext();

    void start() throws WsServiceException;

    void stop();

    void uninstall();

    WsServiceInfo getServiceInfo();
}

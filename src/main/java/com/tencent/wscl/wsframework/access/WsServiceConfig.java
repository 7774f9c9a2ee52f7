/*
 * Keeps a static table, filled once when the class loads, that maps service names to WsServiceInfo
 * entries; its one entry pairs the background service name with the class name of its activator.
 */
package com.tencent.wscl.wsframework.access;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务配置.
 */
public class WsServiceConfig {
    public static final String SERVICE_NAME_WSBACKGROUND = "WsBackground";

    /**
     * 系统服务配置信息
     */
    static protected final Map<String, WsServiceInfo> mServiceInfoMap = new HashMap<String, WsServiceInfo>();

    static {
        /**
         * 定义系统中存在哪些服务
         */
        mServiceInfoMap.put(SERVICE_NAME_WSBACKGROUND,
                new WsServiceInfo(SERVICE_NAME_WSBACKGROUND, "com.tencent.wscl.wsframework.services.sys.background.WsBackgroundActivator"));

    };

    /**
     * 配置
     */
    public void onConfig() {

    }

    /**
     * 根据服务名称获取服务信息
     * @param serviceName
     * @return
     */
    public static WsServiceInfo getServiceInfo(String serviceName) {

        // A name with no entry gives null.
        return mServiceInfoMap.get(serviceName);
    }
}

package com.tencent.tmf.shark.core;

import com.tencent.shark.engine.ServerConfig;

import protocol.device.ChannelInfo;

/**
 * What the engine tells the server about this app and device when it registers, and where that
 * server is (from the ServerConfig setting).
 */
public abstract class SharkInfoProvider {

    private final String packageKey;
    private final ServerConfig serverConfig;
    private final int envFlag;

    protected SharkInfoProvider(String packageKey, ServerConfig serverConfig, int envFlag) {
        this.packageKey = packageKey;
        this.serverConfig = serverConfig;
        this.envFlag = envFlag;
    }

    public final String getPackageKey() {
        return packageKey;
    }

    public final ServerConfig getServerConfig() {
        return serverConfig;
    }

    public final int getEnvFlag() {
        return envFlag;
    }

    public abstract int getAppId();

    public abstract ChannelInfo buildDeviceInfo();
}

// Stand-in for the GDT ad SDK, not served: RemoteConfig, only what the project calls. No remote
// config reaches this app, so each key keeps the default its caller gives.
package com.qq.e.comm.plugin.config;

public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() { return INSTANCE; }

    public int getInt(Object posId, String key, int defaultValue) { return defaultValue; }
}

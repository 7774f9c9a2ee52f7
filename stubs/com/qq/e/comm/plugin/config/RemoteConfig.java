// Stand-in for the GDT ad SDK, not served: RemoteConfig, only what the project calls.
package com.qq.e.comm.plugin.config;

public class RemoteConfig {

    public static RemoteConfig getInstance() { return INSTANCE; }

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public int getInt(Object p0, String p1, int p2) { return 0; }
}

// Stand-in for the GDT ad SDK, not served: PluginConfig, only what the project calls.
package com.qq.e.comm.plugin.base.setting;

public class PluginConfig {

    public static PluginConfig getInstance() { return INSTANCE; }

    private static final PluginConfig INSTANCE = new PluginConfig();

    public static boolean isDisabled() { return false; }
}

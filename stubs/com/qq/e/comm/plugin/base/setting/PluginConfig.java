// Stand-in for the GDT ad SDK, not served: class PluginConfig, only what the project calls.
package com.qq.e.comm.plugin.base.setting;

public class PluginConfig {

    public static Object getInstance() { return null; }
}

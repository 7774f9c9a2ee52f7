// Stand-in for the GDT ad SDK, not served: PluginRegistry, only what the project calls.
package com.qq.e.comm.plugin.base.registry;

public class PluginRegistry {

    public static PluginRegistry getInstance() { return INSTANCE; }

    private static final PluginRegistry INSTANCE = new PluginRegistry();

    public static Object getWXLuggageListener() { return null; }
}

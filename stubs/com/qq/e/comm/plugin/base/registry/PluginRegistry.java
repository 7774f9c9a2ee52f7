// Stand-in for the GDT ad SDK, not served: class PluginRegistry, only what the project calls.
package com.qq.e.comm.plugin.base.registry;

public class PluginRegistry {

    public static Object getInstance() { return null; }
}

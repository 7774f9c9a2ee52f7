// Stand-in for the GDT ad SDK, not served: PluginRegistry, only what the project calls. The host
// registers no WeChat luggage listener here.
package com.qq.e.comm.plugin.base.registry;

import com.qq.e.comm.pi.CustomWXLuggageListener;

public class PluginRegistry {

    private static final PluginRegistry INSTANCE = new PluginRegistry();

    private CustomWXLuggageListener wxLuggageListener;

    public static PluginRegistry getInstance() { return INSTANCE; }

    public CustomWXLuggageListener getWXLuggageListener() { return wxLuggageListener; }
}

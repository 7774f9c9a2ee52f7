// Stand-in for the GDT ad SDK, not served: the ad plugin failed to load.
package com.qq.e.comm.managers.plugin;

public class PluginInitException extends Exception {
    public PluginInitException(String message) {
        super(message);
    }
}

// Stand-in for the GDT ad SDK, not served: PluginInitException, only what the project calls.
package com.qq.e.comm.managers.plugin;

public class PluginInitException {
}

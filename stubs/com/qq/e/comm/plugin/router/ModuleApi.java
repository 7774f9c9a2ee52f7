// Stand-in for the GDT ad SDK, not served: ModuleApi, only what the project calls: what a module
// offers other modules, looked up by its interface.
package com.qq.e.comm.plugin.router;

public interface ModuleApi {
}

// Stand-in for the GDT ad SDK, not served: ModuleApi, only what the project calls.
package com.qq.e.comm.plugin.router;

public class ModuleApi {
}

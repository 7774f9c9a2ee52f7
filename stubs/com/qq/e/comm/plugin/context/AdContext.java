// Stand-in for the GDT ad SDK, not served: AdContext, only what the project calls.
package com.qq.e.comm.plugin.context;

public class AdContext {
}

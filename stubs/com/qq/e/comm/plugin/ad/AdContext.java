// Stand-in for the GDT ad SDK, not served: AdContext, only what the project calls.
package com.qq.e.comm.plugin.ad;

public class AdContext {
}

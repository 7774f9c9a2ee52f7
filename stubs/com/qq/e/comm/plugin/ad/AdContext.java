// Stand-in for the GDT ad SDK, not served: AdContext under the name some callers use; the same
// pass-through data as com.qq.e.comm.plugin.data.AdContext.
package com.qq.e.comm.plugin.ad;

public class AdContext extends com.qq.e.comm.plugin.data.AdContext {
}

// Stand-in for the GDT ad SDK, not served: POFactory, only what the project calls.
package com.qq.e.comm.pi;

import com.qq.e.comm.pi.ITADPlayableAD;

public class POFactory {

    public void checkPreloadSplashMaterial() {}

    public IDynamicAd getDynamicAd() { return null; }

    public ITADPlayableAD getPlayableADDelegate() { return null; }

    public void getTangramWidget(Object p0, String p1) {}
}

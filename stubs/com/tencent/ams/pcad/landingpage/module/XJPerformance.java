// Stand-in for the maker's ad SDK (AMS), not served: class XJPerformance, only what the project calls.
package com.tencent.ams.pcad.landingpage.module;

import com.tencent.mtt.hippy.HippyEngineContext;

public class XJPerformance {

    public XJPerformance() {}

    public XJPerformance(HippyEngineContext p0) {}
}

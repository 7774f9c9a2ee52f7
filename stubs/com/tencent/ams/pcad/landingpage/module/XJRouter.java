// Stand-in for the maker's ad SDK (AMS), not served: class XJRouter, only what the project calls.
package com.tencent.ams.pcad.landingpage.module;

import com.tencent.mtt.hippy.HippyEngineContext;

public class XJRouter {

    public XJRouter() {}

    public XJRouter(HippyEngineContext p0) {}
}

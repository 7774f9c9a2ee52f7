// Stand-in for the maker's ad SDK (AMS), not served: class XJDownloader, only what the project calls.
package com.tencent.ams.pcad.landingpage.module;

import com.tencent.mtt.hippy.HippyEngineContext;

public class XJDownloader {

    public XJDownloader() {}

    public XJDownloader(HippyEngineContext p0) {}
}

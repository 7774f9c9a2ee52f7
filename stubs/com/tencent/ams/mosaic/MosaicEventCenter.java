// Stand-in for the maker's ad SDK (AMS), not served: MosaicEventCenter, only what the project calls.
package com.tencent.ams.mosaic;

import com.tencent.ams.fusion.dynamic.SplashAdDynamicView;

public class MosaicEventCenter {

    public void registerHandler(SplashAdDynamicView p0) {}

    public void unregisterHandler(SplashAdDynamicView p0) {}
}

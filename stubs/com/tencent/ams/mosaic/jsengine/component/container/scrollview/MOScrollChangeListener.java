// Stand-in for the maker's ad SDK (AMS), not served: MOScrollChangeListener, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview;

public class MOScrollChangeListener {

    public void onScrollChange(MOHorizontalScrollView p0, int p1, int p2, int p3, int p4) {}

    public void onScrollStop(MOHorizontalScrollView p0) {}
}

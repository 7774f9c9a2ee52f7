// Stand-in for the maker's ad SDK (AMS), not served: MOScrollChangeListener, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview;

public class MOScrollChangeListener {

    public void onScrollChange(MOHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {}

    public void onScrollStop(MOHorizontalScrollView scrollView) {}
}

// Stand-in for the maker's ad SDK (AMS), not served: OnPageChangeListener, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable;

public class OnPageChangeListener {

    public void onPageScrolled(int p0, float p1, int p2) {}

    public void onPageScrolling(int p0) {}

    public void onPageTouchMove(boolean p0, float p1) {}

    public void onPageSelected(int p0, int p1) {}
}

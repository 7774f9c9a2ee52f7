// Stand-in for the maker's ad SDK (AMS), not served: OnPageChangeListener, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable;

public class OnPageChangeListener {

    public void onPageScrolled(int page, float show, int childBottomY) {}

    public void onPageScrolling(int scrollY) {}

    public void onPageTouchMove(boolean isVertical, float offset) {}

    public void onPageSelected(int oldPage, int newPage) {}
}

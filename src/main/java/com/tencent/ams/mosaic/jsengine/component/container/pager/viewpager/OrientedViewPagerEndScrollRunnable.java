/*
 * Ends a scroll on the oriented view pager by resetting its scroll state and then laying out its
 * pages again.
 */
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

class OrientedViewPagerEndScrollRunnable implements Runnable {
    final OrientedViewPager viewPager;

    OrientedViewPagerEndScrollRunnable(OrientedViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        // The state is set to 0 before populate runs, so the layout pass sees the new state.
        this.viewPager.setScrollState(0);
        this.viewPager.populate();
    }
}

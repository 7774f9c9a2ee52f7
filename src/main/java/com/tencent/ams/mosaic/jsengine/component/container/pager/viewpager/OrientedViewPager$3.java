package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

class OrientedViewPager$3 implements Runnable {
    final OrientedViewPager viewPager;

    OrientedViewPager$3(OrientedViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        this.viewPager.setScrollState(0);
        this.viewPager.populate();
    }
}

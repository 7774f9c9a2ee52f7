package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import java.util.Comparator;

class OrientedViewPager$1 implements Comparator<OrientedViewPager.ItemInfo> {
    OrientedViewPager$1() {
    }

    @Override
    public int compare(OrientedViewPager.ItemInfo lhs, OrientedViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}

/*
 * Orders pager item records by ascending position, for sorting item lists.
 */
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import java.util.Comparator;

class OrientedViewPagerItemComparator implements Comparator<OrientedViewPager.ItemInfo> {
    OrientedViewPagerItemComparator() {
    }

    @Override
    public int compare(OrientedViewPager.ItemInfo lhs, OrientedViewPager.ItemInfo rhs) {
        // Returns the position difference, e.g. positions 2 and 5 give -3, so the lower position
        // sorts first.
        return lhs.position - rhs.position;
    }
}

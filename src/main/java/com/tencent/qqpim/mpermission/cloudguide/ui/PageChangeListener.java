/*
 * Passes pager selections to LoopPagerAdapter.onPageSelected after folding the raw position
 * through wrapPosition and toPageIndex, so subclasses receive a real page index.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import androidx.viewpager.widget.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final LoopPagerAdapter adapter;

    PageChangeListener(LoopPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageSelected(int position) {
        position = LoopPagerAdapter.wrapPosition(adapter.count, position);
        int pagePosition = LoopPagerAdapter.toPageIndex(adapter.count, position);
        adapter.onPageSelected(pagePosition);
    }
}

/*
 * Base adapter for endless paging. getCount reports Integer.MAX_VALUE when there is more than one
 * page, and pager positions are folded back to cached page views. Subclasses supply createPage and
 * bindPage. Each slot's view is created and bound once, cached for the adapter's life and moved
 * into the container on demand, since destroyItem removes nothing. A PageChangeListener registered
 * on the pager maps selected positions the same way and calls onPageSelected.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播ViewPagerAdapter
 */

public abstract class LoopPagerAdapter extends PagerAdapter {

    int count;
    private SparseArray<View> viewCache;
    private SparseBooleanArray initialized;

    public LoopPagerAdapter(ViewPager viewPager, int count) {
        this.viewCache = new SparseArray<>(count);
        this.initialized = new SparseBooleanArray(count);
        this.count = count;

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    protected abstract View createPage(int position);

    protected abstract void bindPage(int position, View view);

    protected void onPageSelected(int position) {}

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        position = wrapPosition(count, position);
        int pagePosition = toPageIndex(count, position);

        View view = viewCache.get(position);
        if (view == null) {
            view = createPage(pagePosition);
            viewCache.put(position, view);
        }
        if (!initialized.get(position)) {
            initialized.put(position, true);
            bindPage(pagePosition, view);
        }

        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        if (count == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Two pages are spread over four slots so that neighbouring pager positions never need the
     * same view at once. Example: position 5 with count 2 gives slot 5 % 4 = 1 and page 1 % 2 = 1.
     */
    static int wrapPosition(int count, int position) {
        if (count == 2) {
            count <<= 1;
        }
        return position % count;
    }

    static int toPageIndex(int count, int position) {
        if (count == 2) {
            return position % 2;
        }
        return position;
    }
}

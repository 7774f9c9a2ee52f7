/*
 * PagerAdapter over a fixed list of views, each page's key being its own view. The activity
 * constructor chains to the list constructor with that activity's pageViews.
 */
package com.tencent.transfer.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a recommend screen's prebuilt page views. Each view is its own page key.
 */
class RecommendPageAdapter extends PagerAdapter {
   final List<View> pageViews;

   RecommendPageAdapter(AppDownloadDetailActivity activity) {
      this(activity.pageViews);
   }

   RecommendPageAdapter(List<View> pageViews) {
      this.pageViews = pageViews;
   }
   @Override
   public final int getCount() {
      return this.pageViews.size();
   }
   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      // The view is found again by position, so the list must not be reordered or resized while
      // the pager shows it unless the pager is notified.
      container.removeView(this.pageViews.get(position));
   }
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      // The view is added to the container and returned as the key, which isViewFromObject matches
      // by identity.
      container.addView(this.pageViews.get(position));
      return this.pageViews.get(position);
   }
   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}

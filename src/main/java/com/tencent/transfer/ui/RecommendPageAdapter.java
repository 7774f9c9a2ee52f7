package com.tencent.transfer.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager over the download detail screen's prebuilt page views. Each view is its own page key.
 */
final class RecommendPageAdapter extends PagerAdapter {
   final AppDownloadDetailActivity activity;

   RecommendPageAdapter(AppDownloadDetailActivity activity) {
      this.activity = activity;
   }
   @Override
   public final int getCount() {
      return this.activity.pageViews.size();
   }
   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(this.activity.pageViews.get(position));
   }
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      container.addView(this.activity.pageViews.get(position));
      return this.activity.pageViews.get(position);
   }
   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}

/*
 * Serves the manager's pageViews list to a ViewPager, one ready-made view per page. Each view is
 * added to and removed from the container as the pager asks, and the view itself is the page key.
 */
package com.tencent.transfer.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

final class RecommendGalleryAdapter extends PagerAdapter {
   final RecommendGalleryManager manager;

   RecommendGalleryAdapter(RecommendGalleryManager manager) {
      this.manager = manager;
   }
   @Override
   public final int getCount() {
      return this.manager.pageViews.size();
   }
   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)this.manager.pageViews.get(position));
   }
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      container.addView((View)this.manager.pageViews.get(position));
      return this.manager.pageViews.get(position);
   }
   @Override
   public final boolean isViewFromObject(View view, Object object) {
      // Identity comparison is enough because instantiateItem returns the same view it added.
      return view == object;
   }
}

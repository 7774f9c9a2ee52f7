/*
 * Serves AppRecommendPage's prebuilt pageViews to the ViewPager by position. instantiateItem adds
 * the view at that index to the container and returns the view itself as the page key, so
 * isViewFromObject compares by identity. destroyItem removes the view from the container but keeps
 * it in the list for reuse.
 */
package com.tencent.transfer.apps.appdownloadpage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

final class RecommendPagerAdapter
  extends PagerAdapter
{
  final AppRecommendPage page;
  
  RecommendPagerAdapter(AppRecommendPage page)
  {
    this.page = page;
  }
  
  @Override
  public final int getCount()
  {
    return page.pageViews.size();
  }
  
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(page.pageViews.get(position));
  }
  
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    container.addView(page.pageViews.get(position));
    return page.pageViews.get(position);
  }
  
  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}

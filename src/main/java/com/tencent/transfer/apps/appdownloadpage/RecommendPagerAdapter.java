package com.tencent.transfer.apps.appdownloadpage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Serves the prebuilt views in AppRecommendPage.pageViews. Pages are added to and removed from the
 * container but never recreated.
 */
final class RecommendPagerAdapter
  extends PagerAdapter
{
  final AppRecommendPage page;
  
  RecommendPagerAdapter(AppRecommendPage paramAppRecommendPage)
  {
    this.page = paramAppRecommendPage;
  }
  
  @Override
  public final int getCount()
  {
    return page.pageViews.size();
  }
  
  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)page.pageViews.get(paramInt));
  }
  
  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    paramViewGroup.addView((View)page.pageViews.get(paramInt));
    return page.pageViews.get(paramInt);
  }
  
  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Identity works because instantiateItem returns the view itself as the page key.
    return paramView == paramObject;
  }
}

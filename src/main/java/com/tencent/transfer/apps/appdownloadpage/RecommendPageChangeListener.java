package com.tencent.transfer.apps.appdownloadpage;

import androidx.viewpager.widget.ViewPager;

final class RecommendPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final AppRecommendPage page;
  
  RecommendPageChangeListener(AppRecommendPage page)
  {
    this.page = page;
  }
  
  /**
   * Moves the enabled dot from currentPage to position, then records position. indicatorGroup must
   * hold a child for both indexes.
   */
  @Override
  public final void onPageSelected(int position)
  {
    page.indicatorGroup.getChildAt(page.currentPage).setEnabled(false);
    page.indicatorGroup.getChildAt(position).setEnabled(true);
    page.currentPage = position;
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public final void onPageScrollStateChanged(int state) {}
}

package com.tencent.transfer.apps.appdownloadpage;

import androidx.viewpager.widget.ViewPager;

final class RecommendPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final AppRecommendPage page;
  
  RecommendPageChangeListener(AppRecommendPage paramAppRecommendPage)
  {
    this.page = paramAppRecommendPage;
  }
  
  /**
   * Moves the enabled dot from currentPage to paramInt, then records paramInt. indicatorGroup must
   * hold a child for both indexes.
   */
  @Override
  public final void onPageSelected(int paramInt)
  {
    page.indicatorGroup.getChildAt(page.currentPage).setEnabled(false);
    page.indicatorGroup.getChildAt(paramInt).setEnabled(true);
    page.currentPage = paramInt;
  }
  
  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}

  @Override
  public final void onPageScrollStateChanged(int state) {}
}

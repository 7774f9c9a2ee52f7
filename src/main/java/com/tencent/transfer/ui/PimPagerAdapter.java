package com.tencent.transfer.ui;

/**
 * Pager over RecommendQQPimActivity's prebuilt page views.
 */
final class PimPagerAdapter extends RecommendPageAdapter {

   PimPagerAdapter(RecommendQQPimActivity activity) {
      super(activity.pageViews);
   }
}

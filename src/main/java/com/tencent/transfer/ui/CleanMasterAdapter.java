package com.tencent.transfer.ui;

/**
 * Pager over RecommendCleanMasterActivity's three prebuilt pages.
 */
final class CleanMasterAdapter extends RecommendPageAdapter {

   CleanMasterAdapter(RecommendCleanMasterActivity activity) {
      super(activity.views);
   }
}

/*
 * Bridges NavView taps to the pager: the nav item id is used directly as the page index, since ids
 * 0 and 1 match the fragment list order.
 */
package com.tencent.transfer.apps.mainpage;

import com.tencent.transfer.apps.mainpage.ui.component.NavView;

final class NavItemSelectListener implements NavView.OnNavItemSelectedListener {
    final MainPageActivity activity;

    NavItemSelectListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        activity.currentPage = id;
        // 切换页面
        activity.viewPager.setCurrentItem(id, true);
    }
}

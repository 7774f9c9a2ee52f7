/*
 * Keeps the main page's fragments and nav bar in step with ViewPager movement. Scroll offsets go
 * to the offset listener of the fragment for activity.currentPage. Selecting a page updates
 * currentPage and the NavView, with extra reporting when the daily transfer page at index 1 is
 * chosen.
 */
package com.tencent.transfer.apps.mainpage;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.transfer.apps.mainpage.ui.dailytransfer.DailyTransferFragment;
import com.tencent.transfer.apps.mainpage.ui.dailytransfer.PhoneTransferFragment;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPageActivity activity;
    final PhoneTransferFragment firstFragment;
    final DailyTransferFragment secondFragment;
    final List fragments;

    PageChangeListener(MainPageActivity activity, PhoneTransferFragment firstFragment, DailyTransferFragment secondFragment, List fragments) {
        this.activity = activity;
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 给Fragment的滑动偏移回调
        if (activity.currentPage == 0) {
            if (firstFragment.getOffsetListener() != null) {
                firstFragment.getOffsetListener().onPageOffset(positionOffset);
            }
        } else {
            if (secondFragment.getOffsetListener() != null) {
                secondFragment.getOffsetListener().onPageOffset(positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            StatReporter.reportCount(91194);
            // The list is a raw List, so the element is cast and type-checked before
            // reportPageShown is called.
            Fragment fragment = (Fragment) fragments.get(position);
            if (fragment instanceof DailyTransferFragment) {
                ((DailyTransferFragment) fragment).reportPageShown();
            }
        }
        // 更新Nav的选中状态
        activity.currentPage = position;
        activity.navView.setSelectedId(activity.currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

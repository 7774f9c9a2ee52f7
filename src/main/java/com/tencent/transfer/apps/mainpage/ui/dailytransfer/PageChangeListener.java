/*
 * Keeps the title indicator in step with the ViewPager. Scrolling moves the indicator's offset,
 * and selecting a page marks the current tab and reports a count for that tab.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import androidx.viewpager.widget.ViewPager;

import com.tencent.transfer.usage.StatReporter;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
  final DailyTransferFragment fragment;

  PageChangeListener(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Offset in pixels across all pages. Example: position 2, width 1080, page margin 20 and 100 offset
    // pixels give 2*(1080+20)+100 = 2300.
    this.fragment.indicator.updateScrollOffset((position * (this.fragment.viewPager.getWidth() + this.fragment.viewPager.getPageMargin()) + positionOffsetPixels));
  }

  @Override
  public void onPageSelected(int position) {
    this.fragment.indicator.updateCurrentTab(position);
    // Positions follow the tab order in onCreateView. Software (2) sends 91198 and music (3) sends
    // 91197, so the ids are not in position order. Other positions report nothing.
    switch(position) {
      case 0:
        StatReporter.reportCount(91195);
        break;
      case 1:
        StatReporter.reportCount(91196);
        break;
      case 2:
        StatReporter.reportCount(91198);
        break;
      case 3:
        StatReporter.reportCount(91197);
        break;
      case 4:
        StatReporter.reportCount(91199);
    }

  }

  /**
   * Scroll state changes are ignored.
   */
  @Override
  public void onPageScrollStateChanged(int state) {
  }
}

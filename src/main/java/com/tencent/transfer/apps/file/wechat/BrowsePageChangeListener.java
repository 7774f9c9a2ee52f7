/*
 * Keeps the browse activity's tab indicator in step with its ViewPager and counts page selections.
 * Scroll events move the indicator by pixels. Selecting a page highlights its tab and reports one
 * counter, chosen by page index and the activity's source string.
 */
package com.tencent.transfer.apps.file.wechat;

import androidx.viewpager.widget.ViewPager;

import com.tencent.transfer.usage.StatReporter;

final class BrowsePageChangeListener implements ViewPager.OnPageChangeListener {
	final WechatFileBrowseActivity activity;

	BrowsePageChangeListener(WechatFileBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// This is the absolute scroll offset in pixels, where each full page spans the pager width
		// plus its margin. Example: width 1000, margin 20, position 1 and offset 300 give 1020 +
		// 300 = 1320.
		this.activity.indicator.updateScrollOffset((activity.viewPager.getWidth() + activity.viewPager.getPageMargin()) * position + positionOffsetPixels);
	}

	@Override
	public final void onPageSelected(int position) {
		activity.indicator.selectTab(position);

		// Only pages 0 to 2 with source "finish" or "more" report a counter; any other page or
		// source only moves the indicator.
		switch (position) {
			case 0:
				if ("finish".equals(this.activity.source)) {
					StatReporter.reportCount(91042);
					return;
				} else if ("more".equals(this.activity.source)) {
					StatReporter.reportCount(91049);
					return;
				}
				return;
			case 1:
				if ("finish".equals(this.activity.source)) {
					StatReporter.reportCount(91044);
					return;
				} else if ("more".equals(this.activity.source)) {
					StatReporter.reportCount(91050);
					return;
				}
				return;
			case 2:
				if ("finish".equals(this.activity.source)) {
					StatReporter.reportCount(91043);
					return;
				} else if ("more".equals(this.activity.source)) {
					StatReporter.reportCount(91051);
					return;
				} else {
					return;
				}
			default:
				return;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}

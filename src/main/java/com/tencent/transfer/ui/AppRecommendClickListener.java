/*
 * Routes clicks on the recommendation page's action button and its select-all control to the
 * activity, with the button's tag deciding whether a click sends a request or leaves the page.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

/**
 * APP推荐页的按钮点击事件监听器
 */
final class AppRecommendClickListener implements View.OnClickListener {
    final AppRecommendLocalActivity activity;

    AppRecommendClickListener(AppRecommendLocalActivity appRecommendLocalActivity) {
        this.activity = appRecommendLocalActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.activity_app_recommend_local_btn) {
            Object tag = view.getTag();
            // A Boolean true tag marks the button for a request: the tag is cleared first so the
            // next click takes the finish path, then the request is sent and defaultSelectedNum is
            // incremented.
            if (tag != null && ((Boolean) tag)) {
                view.setTag(Boolean.valueOf(false));
                this.activity.checkNetworkAndRequest();
                this.activity.defaultSelectedNum++;
                return;
            }
            // When the label reads "跳过" only a count is reported; any other label downloads the
            // selected apps first, and both paths then call goToFinish.
            if (!"跳过".equals(this.activity.actionButton.getText().toString())) {
                this.activity.downloadSelectedApps();
            } else {
                StatReporter.reportCount(90293);
            }
            this.activity.goToFinish();
        } else if (view.getId() == R.id.activity_app_recommend_local_select_all) {
            // The select-all control is toggled first so that its new checked state is what
            // setAllChecked receives.
            this.activity.selectAll.toggle();
            this.activity.adapter.setAllChecked(this.activity.selectAll.checked);
        }
    }
}

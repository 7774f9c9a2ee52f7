package com.tencent.transfer.ui;

import com.tencent.transfer.ui.adapter.AppRecommendAdapter;

/**
 * Keeps the button and the select-all box in step with the checked apps.
 */
final class AppRecommendSelectListener implements AppRecommendAdapter.AppSelectionListener {
    final AppRecommendLocalActivity activity;

    AppRecommendSelectListener(AppRecommendLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(int checked, int total) {
        activity.actionButton.setText(checked > 0 ? "安装选中(" + checked + ")" : "跳过");
        activity.actionButton.setTag(false);
        activity.selectAll.setChecked(total > 0 && checked == total);
    }
}

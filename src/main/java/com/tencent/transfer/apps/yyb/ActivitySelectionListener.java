/*
 * Keeps the select-all box and the install button in step with the adapter's checked items.
 * Select-all is ticked only when every item is checked, and the button shows either the skip label
 * on the disabled background or the checked count on green.
 */
package com.tencent.transfer.apps.yyb;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.RecommendAdapter;

/**
 * <p>
 * 选择监听
 * </p>
 * 
 * 
 */
final class ActivitySelectionListener implements RecommendAdapter.OnItemCheckListener {

    final YybBusinessActivity activity;

    ActivitySelectionListener(YybBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedCountChanged(int checkedCount, int totalCount) {
        if (checkedCount == totalCount) {
            activity.selectAllView.setChecked(true);
        } else {
            activity.selectAllView.setChecked(false);
        }

        // For example, 3 checked of 5 unticks select-all and labels the button "安装选中(3)". With 0
        // checked the button shows "跳过", and ButtonClickListener reads that text to leave without
        // installing.
        if (checkedCount == 0) {
            activity.installButton.setText("跳过");
            activity.installButton.setBackgroundResource(R.drawable.btn_disable);
        } else {
            activity.installButton.setText("安装选中(" + checkedCount + ")");
            activity.installButton.setBackgroundResource(R.drawable.btn_green);
        }
    }
}

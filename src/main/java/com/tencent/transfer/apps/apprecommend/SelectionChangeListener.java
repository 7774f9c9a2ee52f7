/*
 * Keeps the select-all box and the action button in step with the adapter's checked count.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.transfer.R;

final class SelectionChangeListener implements RecommendAdapter.OnItemCheckListener {
    final AppRecommendActivity activity;

    SelectionChangeListener(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.transfer.apps.apprecommend.RecommendAdapter.OnItemCheckListener
    public final void onCheckedCountChanged(int checkedNumber, int totalSelectedNumber) {
        // Equal counts also hold for an empty list, where 0 of 0 checks the box.
        if (checkedNumber == totalSelectedNumber) {
            this.activity.selectAllView.setChecked(true);
        } else {
            this.activity.selectAllView.setChecked(false);
        }
        // With nothing checked, the button reads "跳过", which RecommendButtonClickListener treats
        // as leaving the screen. Otherwise it shows the count; e.g. 2 checked gives "点击下载(2)".
        if (checkedNumber == 0) {
            this.activity.actionButton.setText("跳过");
            this.activity.actionButton.setTextColor(this.activity.getResources().getColor(R.color.pb_blue));
            this.activity.actionButton.setBackgroundResource(R.drawable.btn_blue_with_stroke);
        } else {
            this.activity.actionButton.setText("点击下载(" + checkedNumber + ")");
            this.activity.actionButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.actionButton.setBackgroundResource(R.drawable.shift_btn);
        }
    }
}

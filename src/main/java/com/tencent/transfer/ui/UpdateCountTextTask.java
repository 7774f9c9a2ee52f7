/*
 * Writes the confirm button label from two counts, selected and total, formatted through
 * str_ok_with_num.
 */
package com.tencent.transfer.ui;

import android.widget.TextView;

import com.tencent.transfer.R;

/**
 * 视频列表更新底部按钮LBL文本的任务
 */
final class UpdateCountTextTask implements Runnable {
    final VideoListActivity activity;
    final boolean selectedOnly;

    UpdateCountTextTask(VideoListActivity videoListActivity, boolean selectedOnly) {
        this.activity = videoListActivity;
        this.selectedOnly = selectedOnly;
    }

    @Override
    public final void run() {
        int selectedCount;
        int totalCount;
        TextView textView = this.activity.confirmText;
        Object[] formatArgs = new Object[2];
        // With selectedOnly and selectAllFlag both set, the selected count is the full video
        // count; otherwise it is the size of selectedItems, and a null list counts as 0. For
        // example, select-all over 12 videos shows 12 and 12.
        if (!this.selectedOnly || !this.activity.selectAllFlag) {
            if (this.activity.selectedItems != null) {
                selectedCount = this.activity.selectedItems.size();
            } else {
                selectedCount = 0;
            }
        } else if (this.activity.videoItems != null) {
            selectedCount = this.activity.videoItems.size();
        } else {
            selectedCount = 0;
        }
        formatArgs[0] = selectedCount;
        // The total is the size of the video list, or 0 when that list is null.
        if (this.activity.videoItems != null) {
            totalCount = this.activity.videoItems.size();
        } else {
            totalCount = 0;
        }
        formatArgs[1] = totalCount;
        textView.setText(this.activity.getString(R.string.str_ok_with_num, formatArgs));
    }
}

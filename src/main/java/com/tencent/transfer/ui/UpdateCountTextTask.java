package com.tencent.transfer.ui;

import android.widget.TextView;

import com.tencent.transfer.R;

/**
 * 视频列表更新底部按钮LBL文本的任务
 */
final class UpdateCountTextTask implements Runnable {
    final VideoListActivity activity;
    final boolean selectedOnly;

    UpdateCountTextTask(VideoListActivity videoListActivity, boolean z) {
        this.activity = videoListActivity;
        this.selectedOnly = z;
    }

    @Override
    public final void run() {
        int i;
        int i2;
        TextView textView = this.activity.confirmText;
        VideoListActivity videoListActivity = this.activity;
        Object[] objArr = new Object[2];
        // With selectedOnly and selectAllFlag both set, the first count is the whole list.
        // Otherwise it is the selection size, so 30 videos with 4 picked gives 30 instead of 4.
        if (!this.selectedOnly || !this.activity.selectAllFlag) {
            if (this.activity.selectedItems != null) {
                i = this.activity.selectedItems.size();
            } else {
                i = 0;
            }
        } else if (this.activity.videoItems != null) {
            i = this.activity.videoItems.size();
        } else {
            i = 0;
        }
        objArr[0] = i;
        // A null list counts as 0, so the text still renders before loading finishes.
        if (this.activity.videoItems != null) {
            i2 = this.activity.videoItems.size();
        } else {
            i2 = 0;
        }
        objArr[1] = i2;
        textView.setText(videoListActivity.getString(R.string.str_ok_with_num, objArr));
    }
}

/*
 * Handles clicks on the download screen's main button and its select-all control. The button's
 * current text, set by DownloadProgressListener, picks the action: "跳过" goes to the recommend
 * screen and "重试" shows the network error. Any other text, such as the download count label,
 * starts recovery.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

final class DownloadAppClickListener implements View.OnClickListener {
    final DownloadAppActivity activity;

    DownloadAppClickListener(DownloadAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.activity_download_app_button) {
            if ("跳过".equals(activity.downloadButton.getText().toString())) {
                StatReporter.reportCount(90256);
                //如果按钮是跳过
                activity.goToRecommend();
            } else if ("重试".equals(activity.downloadButton.getText().toString())) {
                //如果按钮是重试
                activity.showNetworkError();
            } else {
                // 恢复应用
                StatReporter.reportCount(91177);
                activity.startRecover();
            }
        } else if (view.getId() == R.id.activity_download_app_select_all &&
                activity.adapter != null) {
            // Toggling first means setAllChecked receives the new state; while the adapter is null
            // a select-all click does nothing.
            activity.selectAllView.toggle();
            activity.adapter.setAllChecked(activity.selectAllView.checked);
        }

    }
}

/*
 * Keeps the select-all control and the download button in step with the adapter's selection count.
 * The button's text doubles as its state for DownloadAppClickListener. Zero selected shows "跳过" in
 * blue, which skips ahead. A count such as 2 shows "点击下载恢复(2)" in white, which starts recovery.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.ReceivedAppAdapter;

final class DownloadProgressListener implements ReceivedAppAdapter.OnSelectionChangedListener {
    final DownloadAppActivity activity;

    DownloadProgressListener(DownloadAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSelectionChanged(int selectCount, int entryNum) {
        // With no entries both counts are zero, so select-all is checked and the button reads
        // "跳过".
        if (selectCount == entryNum) {
            activity.selectAllView.setChecked(true);
        } else {
            activity.selectAllView.setChecked(false);
        }
        if (selectCount == 0) {
            activity.downloadButton.setText("跳过");
            activity.downloadButton.setTextColor(activity.getResources().getColor(R.color.pb_blue));
            activity.downloadButton.setBackgroundResource(R.drawable.btn_blue_with_stroke);
        } else {
            activity.downloadButton.setText("点击下载恢复(" + selectCount + ")");
            activity.downloadButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.downloadButton.setBackgroundResource(R.drawable.shift_btn);
        }
    }
}

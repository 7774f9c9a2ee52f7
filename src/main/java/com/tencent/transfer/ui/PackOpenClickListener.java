package com.tencent.transfer.ui;

import android.view.View;

/**
 * Click listener that starts the WeChat file scan.
 */
final class PackOpenClickListener implements View.OnClickListener {

    private final PackActivity activity;

    PackOpenClickListener(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates straight to the activity's WeChat file scan on each click.
        activity.scanWechatFiles();
    }
}

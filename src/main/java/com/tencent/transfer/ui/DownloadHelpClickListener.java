package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

/**
 * "下载帮助": opens the page on getting the app onto the other phone.
 */
final class DownloadHelpClickListener implements View.OnClickListener {
    final ClientGuideActivity activity;

    DownloadHelpClickListener(ClientGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadWeshiftActivity.class));
    }
}

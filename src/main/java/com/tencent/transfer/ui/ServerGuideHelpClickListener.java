package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

/**
 * "下载帮助" of the usage help: opens the page on getting the app onto the other phone.
 */
final class ServerGuideHelpClickListener implements View.OnClickListener {
    final ServerGuideActivity activity;

    ServerGuideHelpClickListener(ServerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadWeshiftActivity.class));
    }
}

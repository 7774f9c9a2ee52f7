/*
 * Click listener that starts DownloadAppActivity from the MoreActivity it was given; the tapped
 * view is not used.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the app download (app store recommendation) page.
 */
final class YybClickListener implements View.OnClickListener {
    final MoreActivity activity;

    YybClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadAppActivity.class));
    }
}

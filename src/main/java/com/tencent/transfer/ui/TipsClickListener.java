package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

/**
 * The sender QR screen's back button leaves (asking first if a phone is connected); the tips line
 * opens the page for getting the app onto the new phone.
 */
final class TipsClickListener implements View.OnClickListener {
    final ResourcePackActivity activity;

    TipsClickListener(ResourcePackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tips_layout) {
            ResourcePackActivity.jumpToDownloadWeshift(activity);
        } else {
            activity.onBackPressed();
        }
    }
}

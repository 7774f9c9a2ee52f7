package com.tencent.securedownload.sdk.ui;

import android.view.View;

/** A tap beside the apps closes the folder. */
class GroupClickListener implements View.OnClickListener {
    private final ShortCutGroupActivity activity;

    GroupClickListener(ShortCutGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

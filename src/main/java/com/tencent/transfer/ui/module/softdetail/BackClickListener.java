/*
 * Routes a tap on the top bar's left image to the activity's onBackPressed, so its target launch
 * and dialog cleanup run.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
    final SoftboxSoftwareDetailActivity activity;

    BackClickListener(SoftboxSoftwareDetailActivity softbox) {
        activity = softbox;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}

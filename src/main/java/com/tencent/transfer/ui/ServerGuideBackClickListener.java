/*
 * Back button of the server guide screen: it closes the activity with finish(), without asking
 * first.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class ServerGuideBackClickListener implements View.OnClickListener {
    final ServerGuideActivity activity;

    ServerGuideBackClickListener(ServerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

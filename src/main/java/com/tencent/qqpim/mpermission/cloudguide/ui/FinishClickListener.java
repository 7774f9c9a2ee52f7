/*
 * Click handler that finishes the given GuideActivity; because it goes through the overridden
 * finish, auto-scroll stops first.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final GuideActivity activity;

    FinishClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

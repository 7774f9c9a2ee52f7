/*
 * Top bar back button handler that finishes the guide activity without setting a result.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final Ap5GGuideActivity activity;

    FinishClickListener(Ap5GGuideActivity ap5GGuideActivity) {
        activity = ap5GGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

/*
 * Finishes OpenLocalServiceGuidanceAcitvity on any click of the view it is set on, because the
 * view's id is never checked.
 */
package com.tencent.transfer.ui;

import android.view.View;

/**
 * "我知道了" closes the location service guidance.
 */
final class KnowClickListener implements View.OnClickListener {
    final OpenLocalServiceGuidanceAcitvity activity;

    KnowClickListener(OpenLocalServiceGuidanceAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

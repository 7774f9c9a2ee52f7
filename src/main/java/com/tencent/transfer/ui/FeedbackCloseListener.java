/*
 * Closes FeedBackActivity when the attached view is clicked, with no check or result.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackCloseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

package com.tencent.transfer.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CodeCaptureActivity activity;

    BackClickListener(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When there are receiver items, back returns to the selector. Otherwise it closes the
        // screen.
        if (activity.receiverSelector.hasItems()) {
            activity.receiverSelector.setVisible(true);
            activity.beforePackView.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }
}

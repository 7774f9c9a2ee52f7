/*
 * Handles a back-button tap. For a plain Activity it defers to that screen's onBackPressed. For a
 * CodeCaptureActivity it shows the receiver selector and hides the pre-pack view when the selector
 * has items, and otherwise finishes the screen.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CodeCaptureActivity activity;
    // Other screens' title bar back button goes through the screen's own back handling.
    final Activity screen;

    BackClickListener(CodeCaptureActivity activity){
        this.activity = activity;
        this.screen = activity;
    }

    BackClickListener(Activity screen) {
        this.activity = null;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        if (activity == null) {
            screen.onBackPressed();
            return;
        }
        if (activity.receiverSelector.hasItems()) {
            activity.receiverSelector.setVisible(true);
            activity.beforePackView.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }
}

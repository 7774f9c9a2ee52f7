/*
 * Click handler that finishes the guidance activity it holds, returning to the screen below it in
 * the stack.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class GuidanceBackListener implements View.OnClickListener {
    final OpenLocalServiceGuidanceActivity activity;

    GuidanceBackListener(OpenLocalServiceGuidanceActivity openLocalServiceGuidanceActivity) {
        this.activity = openLocalServiceGuidanceActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}

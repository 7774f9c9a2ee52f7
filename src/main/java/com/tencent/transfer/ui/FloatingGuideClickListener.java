package com.tencent.transfer.ui;

import android.view.View;

/**
 * A tap on the floating tip over the settings page removes it.
 */
final class FloatingGuideClickListener implements View.OnClickListener {
    final OpenLocalServiceGuideDialogActivity activity;

    FloatingGuideClickListener(OpenLocalServiceGuideDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissGuideView();
    }
}

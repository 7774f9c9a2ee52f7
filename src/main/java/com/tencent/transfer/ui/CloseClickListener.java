package com.tencent.transfer.ui;

import android.view.View;

/** The close icon of the photo list's tip hides the tip. */
final class CloseClickListener implements View.OnClickListener {
    final DateSortPhotoActivity activity;

    CloseClickListener(DateSortPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tipBox.setVisibility(View.GONE);
    }
}

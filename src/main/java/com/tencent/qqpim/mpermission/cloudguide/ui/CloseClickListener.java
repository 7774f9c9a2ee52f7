/*
 * Click handler that finishes the given GuideView activity; it is attached to the video close
 * button.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final GuideView view;

    CloseClickListener(GuideView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.finish();
    }
}

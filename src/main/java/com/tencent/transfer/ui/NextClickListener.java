/*
 * Forwards a click on the next button to the panel's SelectListener, doing nothing when no
 * listener is set.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final PermissionSelector panel;

    NextClickListener(final PermissionSelector panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.listener != null) {
            panel.listener.onNextClick();
        }
    }
}

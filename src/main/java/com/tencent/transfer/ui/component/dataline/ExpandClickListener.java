/*
 * Forwards taps on a row's main block to the ViewListener's onBlockClick, and ignores taps while
 * no listener is set.
 */
package com.tencent.transfer.ui.component.dataline;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    final DataLineView view;

    ExpandClickListener(DataLineView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.listener != null) {
            view.listener.onBlockClick();
        }
    }
}

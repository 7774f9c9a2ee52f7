/*
 * Forwards taps on a row's checkbox area to the DataLineView's current ViewListener, and does
 * nothing while no listener is set.
 */
package com.tencent.transfer.ui.component.dataline;

import android.view.View;

/**
 * checkbox listener
 */
final class CheckboxClickListener implements View.OnClickListener {
    final DataLineView view;

    CheckboxClickListener(DataLineView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.listener != null) {
            view.listener.onCheckboxClick();
        }
    }
}

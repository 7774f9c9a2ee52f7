package com.tencent.transfer.ui;

import android.view.View;

/**
 * The cancel icon of the result ticket folds the ticket away.
 */
final class ScrollCancelClickListener implements View.OnClickListener {
    final ClientFinishActivity activity;

    ScrollCancelClickListener(ClientFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClientFinishActivity.hideTicket(activity);
    }
}

package com.tencent.transfer.ui;

import android.view.View;

/**
 * The bottom button of the sending side's finish screen goes back to the role choice.
 */
final class ShiftKnowClickListener implements View.OnClickListener {
    final ClientFinishActivity activity;

    ShiftKnowClickListener(ClientFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.returnToChooseActivity();
    }
}

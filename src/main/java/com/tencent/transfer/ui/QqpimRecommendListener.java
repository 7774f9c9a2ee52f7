package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the QQ sync assistant recommendation page; its result comes back under request code 10.
 */
final class QqpimRecommendListener implements View.OnClickListener {
    final MoreActivity activity;

    QqpimRecommendListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, RecommendQQPimActivity.class), 10);
    }
}

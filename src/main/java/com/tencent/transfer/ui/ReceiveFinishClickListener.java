package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;

/**
 * The new phone's finish screen: the download banner opens the received apps being downloaded;
 * the finish button leaves (offering the recommendation first).
 */
final class ReceiveFinishClickListener implements View.OnClickListener {
    final ReceiveFinishActivity activity;

    ReceiveFinishClickListener(ReceiveFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.receive_finish_download) {
            activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
            return;
        }
        activity.exitToRecommend();
    }
}

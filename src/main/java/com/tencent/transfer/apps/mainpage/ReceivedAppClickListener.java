/*
 * Negative-button handler of the exit dialog in MainPageActivity.confirmExit; whatever button
 * index it receives, it opens ReceivedAppActivity instead of exiting.
 */
package com.tencent.transfer.apps.mainpage;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.transfer.ui.ReceivedAppActivity;

final class ReceivedAppClickListener implements DialogInterface.OnClickListener {
    final MainPageActivity activity;

    ReceivedAppClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ReceivedAppActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Positive-button handler of the exit dialog built in MainPageActivity.confirmExit; any button
 * index leads to exitApp.
 */
package com.tencent.transfer.apps.mainpage;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final MainPageActivity activity;

    ExitClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }
}

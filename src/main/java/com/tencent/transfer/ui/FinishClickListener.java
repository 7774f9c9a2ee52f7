/*
 * Finishes DownloadWeshiftActivity when the attached view is clicked, with no other work.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final DownloadWeshiftActivity activity;

    FinishClickListener(DownloadWeshiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

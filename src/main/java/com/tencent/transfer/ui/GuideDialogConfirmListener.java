/*
 * Click handler that dismisses the guide dialog's guide view. The monitor callback and the poll
 * task produce the same result.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class GuideDialogConfirmListener implements View.OnClickListener {
    final OpenLocalServiceGuideDialogActivity activity;

    GuideDialogConfirmListener(OpenLocalServiceGuideDialogActivity openLocalServiceGuideDialogActivity) {
        this.activity = openLocalServiceGuideDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissGuideView();
    }
}

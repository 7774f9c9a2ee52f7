/*
 * Close-button handler; finishing the activity also sends the result broadcast through the
 * activity's overridden finish.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PermissionRequestActivity activity;

    FinishClickListener(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Dispatches taps on the capture screen's toolbar. The left button finishes the screen, and the
 * tips layout opens the download screen. The pre-pack button requests permissions along one of two
 * paths, chosen by the activity's toIos flag.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

final class ToolbarClickListener implements View.OnClickListener {
    final CodeCaptureActivity activity;

    ToolbarClickListener(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {

            case R.id.custom_topbar_btn_left: {
                // doNothing is static and runs before the screen finishes.
                CodeCaptureActivity.doNothing();
                activity.finish();
                break;
            }
            case R.id.tips_layout: {
                CodeCaptureActivity.openDownloadWeshift(activity);
                break;
            }
            case R.id.before_resource_pack_button: {
                // toIos selects the hotspot (retry) path; otherwise the scan (for-result) path runs.
                if (activity.toIos) {
                    activity.requestPermissionsRetry();
                } else {
                    activity.requestPermissionsForResult();
                }
                break;
            }
        }
    }
}

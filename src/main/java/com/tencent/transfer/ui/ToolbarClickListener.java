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
        switch (v.getId()) {

            case R.id.custom_topbar_btn_left: {
                // access$8000 is static and runs before the screen finishes.
                CodeCaptureActivity.access$8000();
                activity.finish();
                break;
            }
            case R.id.tips_layout: {
                CodeCaptureActivity.access$7700(activity);
                break;
            }
            case R.id.before_resource_pack_button: {
                // toIos selects the request-for-result path; otherwise the retry request runs.
                if (activity.toIos) {
                    activity.requestPermissionsForResult();
                } else {
                    activity.requestPermissionsRetry();
                }
                break;
            }
        }
    }
}

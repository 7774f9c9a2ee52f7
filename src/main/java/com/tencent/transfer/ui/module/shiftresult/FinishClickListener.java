/*
 * Handles the finish screen's buttons. The success and fail buttons both report a counter, then go
 * to the main page when the activity's smsImportConfirmed is set and call navigateAfterFinish
 * otherwise. The download button just finishes the activity, and any other view id is ignored.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

/**
 * 结束界面各按钮的监听回调
 */
final class FinishClickListener implements View.OnClickListener {
    final FinishActivity activity;

    FinishClickListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_btn_succ:
            case R.id.finish_btn_fail:
                StatReporter.reportCount(90265);
                if (this.activity.smsImportConfirmed) {
                    this.activity.goToMainPage();
                } else {
                    this.activity.navigateAfterFinish();
                }
                break;
            case R.id.finish_download:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}

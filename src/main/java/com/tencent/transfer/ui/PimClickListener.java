/*
 * Routes taps on the RecommendQQPimActivity screen by view id.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.tool.PackageUtil;

/**
 * Back returns to the main page; the button opens the installed QQ sync assistant, else downloads it.
 */
final class PimClickListener implements View.OnClickListener {
    final RecommendQQPimActivity activity;

    PimClickListener(RecommendQQPimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Back calls jumpToMainPage rather than finish, so leaving this screen goes through
            // the activity's own navigation.
            case R.id.activity_recommend_pim_back:
                activity.jumpToMainPage();
                return;
            case R.id.activity_recommend_pim_btn:
                // The install check runs on every tap. When it passes, the app is launched through
                // PackageUtil; otherwise the activity's static download starter runs. Other ids do
                // nothing.
                if (ApkInstallChecker.isInstalled("")) {
                    PackageUtil.launchApp(activity, "");
                } else {
                    RecommendQQPimActivity.startPimDownload(activity);
                }
                return;
            default:
                return;
        }
    }
}

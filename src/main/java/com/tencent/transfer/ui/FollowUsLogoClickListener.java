/*
 * Counts logo taps; on the fifth the counter resets and a toast shows the package name and version
 * name.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.ui.util.ToastUtil;

/**
 * Five taps on the logo in a row show the app's package and version.
 */
final class FollowUsLogoClickListener implements View.OnClickListener {
    final FollowUsActivity activity;
    /**
     * Reset only at five, so the taps need not be quick.
     */
    int taps;

    FollowUsLogoClickListener(FollowUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (++taps < 5) {
            return;
        }
        taps = 0;
        String version = "";
        try {
            // If the lookup fails, version stays empty and the toast shows only the package name.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(activity.getPackageName() + " " + version);
    }
}

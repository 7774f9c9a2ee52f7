/*
 * Handles the dialog that asks the user to connect to a network: the positive button opens the
 * system Wi-Fi settings, and any other button starts loading anyway.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class WifiSettingsDialogListener implements DialogInterface.OnClickListener {
    final AppRecommendActivity activity;

    WifiSettingsDialogListener(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            dialog.dismiss();
            if (this.activity.isNewPhone) {
                StatReporter.reportCount(91264);
            }
            try {
                // Request code 111 brings the result back to the activity's onActivityResult. If
                // no settings screen can be started, the exception is caught and a long toast is
                // shown instead.
                this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 111);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("跳转失败，请手动连接网络", Toast.LENGTH_LONG);
            }
        } else {
            dialog.dismiss();
            this.activity.startLoading();
        }
    }
}

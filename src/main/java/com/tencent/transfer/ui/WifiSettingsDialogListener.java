/*
 * Offers Wi-Fi settings or skipping on the download screen, recording the same counter values as
 * DownloadDialogListener's Wi-Fi and skip buttons. Unlike that listener, it opens settings with
 * startActivityForResult, so the activity's onActivityResult receives request code 111 when the
 * user returns.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class WifiSettingsDialogListener implements DialogInterface.OnClickListener {
    final DownloadAppActivity activity;

    WifiSettingsDialogListener(DownloadAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one skips to the recommend screen.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            StatReporter.reportCount(90274);
            dialog.dismiss();
            // A failure to start the settings screen is caught and shown as a long toast instead.
            try {

                Intent i = new Intent("android.settings.WIFI_SETTINGS");
                activity.startActivityForResult(i, 111);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("跳转失败，请手动连接网络", Toast.LENGTH_LONG);
            }
        } else {
            StatReporter.reportCount(90275);
            dialog.dismiss();
            activity.goToRecommend();
        }
    }
}

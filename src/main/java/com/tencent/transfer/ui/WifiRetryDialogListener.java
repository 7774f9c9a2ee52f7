/*
 * Handles the network retry dialog. The positive button opens the system Wi-Fi settings and leaves
 * the dialog showing, with a long toast if the settings screen cannot be started. Any other button
 * dismisses the dialog and resends every request through sendAllRequest.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;

final class WifiRetryDialogListener implements DialogInterface.OnClickListener {
    final DownloadAppActivity activity;

    WifiRetryDialogListener(DownloadAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 连接WIFI
            try {
                Intent i = new Intent("android.settings.WIFI_SETTINGS");
                activity.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("跳转失败，请手动连接网络", Toast.LENGTH_LONG);
            }
        } else {
            // 重试
            dialog.dismiss();
            activity.sendAllRequest();
        }
    }
}

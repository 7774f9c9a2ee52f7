/*
 * Routes the three buttons of the download prompt. Positive sends the request for the selected
 * apps, neutral opens the system Wi-Fi settings, and negative goes to the recommend screen. Each
 * button records its own counter first, and unknown button codes do nothing.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
    final DownloadAppActivity activity;

    DownloadDialogListener(DownloadAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:                       // 点击下载
                StatReporter.reportCount(90273);
                // The request is sent before the dialog is dismissed.
                activity.sendSelectedRequest();
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:                        // 连接WIFI
                StatReporter.reportCount(90274);
                dialog.dismiss();
                // Starting the settings action can fail, for example with
                // ActivityNotFoundException when nothing handles it; the catch logs it and shows a
                // long toast instead.
                try {
                    Intent i = new Intent("android.settings.WIFI_SETTINGS");
                    activity.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("跳转失败，请手动连接网络", Toast.LENGTH_LONG);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:                   // 跳过
                StatReporter.reportCount(90275);
                dialog.dismiss();
                activity.goToRecommend();
                break;
            default:
                break;
        }
    }
}

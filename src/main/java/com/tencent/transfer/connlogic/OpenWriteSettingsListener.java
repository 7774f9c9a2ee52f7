/*
 * Click handler for the write-settings dialog. -2 is DialogInterface.BUTTON_NEGATIVE: it reports a
 * stat and shows a toast saying that hotspot creation failed. Any other button opens the app's
 * modify-system-settings page, but only on API 23 (M) or later, since that settings action does
 * not exist earlier; a failed launch is only logged.
 */
package com.tencent.transfer.connlogic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.util.ToastUtil;

final class OpenWriteSettingsListener implements DialogInterface.OnClickListener {
    final HotspotHelper helper;

    OpenWriteSettingsListener(HotspotHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == -2) {
            StatReporter.reportCount(90455);
            ToastUtil.showToast("创建热点失败", 0);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            try {
                StatReporter.reportCount(90454);
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI points the page at this app's own entry.
                intent.setData(Uri.parse("package:" + this.helper.activity.getPackageName()));
                this.helper.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

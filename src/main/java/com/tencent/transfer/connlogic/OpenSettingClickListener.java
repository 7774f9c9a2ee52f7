package com.tencent.transfer.connlogic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * "去操作" on UserActionController's write-settings prompt: opens the screen where the user lets
 * the app change system settings, which creating a hotspot needs.
 */
final class OpenSettingClickListener implements DialogInterface.OnClickListener {
    final UserActionController controller;

    OpenSettingClickListener(UserActionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + controller.activity.getPackageName()));
            controller.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

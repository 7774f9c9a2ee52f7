/*
 * Dialog click handler that dismisses the dialog and then opens the system wireless settings
 * through the given activity. The which argument is ignored, so any button attached to it does the
 * same.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the phone's network settings from a softbox screen's network dialog. */
class NetSettingListener implements DialogInterface.OnClickListener {
    final Activity activity;

    NetSettingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

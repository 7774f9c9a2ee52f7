/*
 * Positive button of the download center's network dialog. It dismisses the dialog first, then
 * opens the system wireless settings as a new activity above the download center.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the phone's network settings from the download center's network dialog. */
final class NetSettingClickListener implements DialogInterface.OnClickListener {
    final SoftboxManageCenterActivity activity;

    NetSettingClickListener(SoftboxManageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

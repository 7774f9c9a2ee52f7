/*
 * Handles button presses on the location-settings prompt shown by the pack screen. It dismisses
 * the dialog, reports a different count for each choice, and either shows a failure toast or opens
 * the location settings and waits for a result.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.util.ToastUtil;

final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    final PackActivity activity;

    LocationSettingsDialogListener(PackActivity packActivity) {
        this.activity = packActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If the activity is finishing, the click is ignored: the dialog stays undismissed,
        // nothing is reported and no settings screen is started.
        if (!this.activity.isFinishing()) {
            dialog.dismiss();
            // The negative button reports a count and toasts the hotspot failure. Any other
            // button opens location settings, with request code 112.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                StatReporter.reportCount(90461);
                ToastUtil.showToast("创建热点失败", Toast.LENGTH_SHORT);
                return;
            }
            StatReporter.reportCount(90460);
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            this.activity.startActivityForResult(intent, 112);
        }
    }
}

/*
 * Handles the location-settings prompt being cancelled. The dialog is dismissed and a short toast
 * says that creating the hotspot failed. No settings screen is opened.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;

final class LocationSettingsCancelListener implements DialogInterface.OnCancelListener {
    final PackActivity activity;

    LocationSettingsCancelListener(PackActivity packActivity) {
        this.activity = packActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        ToastUtil.showToast("创建热点失败", Toast.LENGTH_SHORT);
    }
}

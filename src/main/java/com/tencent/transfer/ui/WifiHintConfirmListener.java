package com.tencent.transfer.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The hint's button opens the Wi-Fi settings (Wi-Fi hint) or the wireless settings holding the
 * hotspot switch (hotspot hint), then closes the hint.
 */
final class WifiHintConfirmListener implements View.OnClickListener {
    final WifiHintDialog dialog;

    WifiHintConfirmListener(WifiHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String action = dialog.type == WifiHintDialog.TypeId.TYPE_WIFI_REMIND
                ? Settings.ACTION_WIFI_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS;
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            dialog.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}

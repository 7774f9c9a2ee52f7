/*
 * Launches the system wireless settings screen from the host activity, whose context lets the
 * intent start without a new-task flag.
 */
package com.tencent.securedownload.sdk.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the phone's network settings. */
class NetworkSettingsListener implements View.OnClickListener {
    private final ShortCutActivity host;

    NetworkSettingsListener(ShortCutActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

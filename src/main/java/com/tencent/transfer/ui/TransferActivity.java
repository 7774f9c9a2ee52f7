/*
 * Launch screen that routes to the first-run guide once after install and to the main page
 * otherwise, finishing itself in both cases so it does not stay on the back stack.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.services.settings.SettingsStorage;
import com.tencent.transfer.services.settings.SharedPrefsSettings;

public class TransferActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsStorage setting = new SharedPrefsSettings();
        // The flag is reset before navigating, so the guide appears only on the first launch that
        // reads it as true.
        boolean firstRun = setting.getBoolean(SettingsStorage.SettingKey.SOFT_FIRST_RUN_AFTER_INSTALL);
        if (firstRun) {
            setting.resetBoolean(SettingsStorage.SettingKey.SOFT_FIRST_RUN_AFTER_INSTALL);
        }
        if (firstRun) {
            startActivity(new Intent(this, FirstGuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainPageActivity.class));
            finish();
        }
    }
}

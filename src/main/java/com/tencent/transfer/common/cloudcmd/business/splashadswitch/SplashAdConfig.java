package com.tencent.transfer.common.cloudcmd.business.splashadswitch;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stores the splash ad switch of the cloud command.
 */
final class SplashAdConfig {

    static void setEnabled(boolean enabled) {
        SettingsManager.getInstance().putBoolean("SPLASH_AD_ENABLED", enabled);
    }
}

package com.tencent.transfer.common.cloudcmd.business.transferessentialappctrl;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stores the essential-app control of the cloud command: its first flag, the most apps and its
 * third flag.
 */
final class TransferEssentialAppConfig {

    static void setParam1(boolean value) {
        SettingsManager.getInstance().putBoolean("ESSENTIAL_APP_PARAM1", value);
    }

    static void setMax(int max) {
        SettingsManager.getInstance().putInt("ESSENTIAL_APP_MAX", max);
    }

    static void setParam3(boolean value) {
        SettingsManager.getInstance().putBoolean("ESSENTIAL_APP_PARAM3", value);
    }
}

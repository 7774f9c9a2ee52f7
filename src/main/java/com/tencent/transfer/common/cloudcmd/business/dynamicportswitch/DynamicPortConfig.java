package com.tencent.transfer.common.cloudcmd.business.dynamicportswitch;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stores the dynamic transfer port switch of the cloud command.
 */
final class DynamicPortConfig {

    static void setEnabled(boolean enabled) {
        SettingsManager.getInstance().putBoolean("DYNAMIC_PORT_ENABLED", enabled);
    }
}

/*
 * Writes the nine click-area options of TransferAdClickAreaConfig into SettingsManager under the
 * keys "AD_CLICK_AREA_OPT1" to "AD_CLICK_AREA_OPT9", eight as booleans and opt4 as an int. Each
 * static setter is independent and overwrites its own key.
 */
package com.tencent.transfer.common.cloudcmd.business.transferadclickarea;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stores the ad click-area options of the cloud command, one setting each.
 */
final class TransferAdClickAreaSettings {

    static void setOpt1(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT1", value);
    }

    static void setOpt2(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT2", value);
    }

    static void setOpt3(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT3", value);
    }

    /**
     * The only int option; AdClickAreaConfig.getClickArea reads this same key with a default of 0,
     * so the two key strings must stay identical.
     */
    static void setOpt4(int value) {
        SettingsManager.getInstance().putInt("AD_CLICK_AREA_OPT4", value);
    }

    static void setOpt5(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT5", value);
    }

    static void setOpt6(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT6", value);
    }

    static void setOpt7(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT7", value);
    }

    static void setOpt8(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT8", value);
    }

    static void setOpt9(boolean value) {
        SettingsManager.getInstance().putBoolean("AD_CLICK_AREA_OPT9", value);
    }
}

package com.tencent.transfer.common.cloudcmd.business.transferadclickarea;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * The ad click area that the click-area cloud command set (its fourth option), 0 when not sent.
 */
public final class AdClickAreaConfig {

    private AdClickAreaConfig() {}

    public static int getClickArea() {
        return SettingsManager.getInstance().getInt("AD_CLICK_AREA_OPT4", 0);
    }
}

package com.tencent.transfer.common.cloudcmd.business.apprecommendfrequency;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stores how often app recommendations may be shown: the interval in hours and the most shows.
 */
final class AppRecommendFrequencySettings {

    static void setIntervalHours(int hours) {
        SettingsManager.getInstance().putInt("APP_RCM_FREQ_INTERVAL", hours);
    }

    static void setMaxCount(int count) {
        SettingsManager.getInstance().putInt("APP_RCM_FREQ_MAX", count);
    }
}

/*
 * Saves the 5G switch as an underscore-joined string under "T_5_S_C" and decides from it whether
 * the switch is on. save counts each save through StatReporter, then writes the start time, end
 * time, enabled flag and minimum SDK version. load reads these back in the same order and treats
 * the fourth part as optional. isSwitchOn returns true only when a readable config exists, the
 * current epoch second is within the inclusive window, enabled is set and the device SDK level
 * meets the minimum.
 */
package com.tencent.transfer.common.cloudcmd.business.transfer5g;

import android.os.Build;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.prefs.SettingsManager;

public class Transfer5GSwitchConfig {
    private static String separator = "_";
    private static final String PLACEHOLDER = "b";

    static void save(Transfer5GSwitchParams pParams) {
        if (pParams == null) {
            return;
        }

        StatReporter.reportCount(91314);

        StringBuilder buffer = new StringBuilder();
        buffer.append(pParams.startTime).append(separator);
        buffer.append(pParams.endTime).append(separator);
        buffer.append(pParams.enabled).append(separator);
        buffer.append(pParams.minSdkVersion);

        SettingsManager.getInstance().putString("T_5_S_C", buffer.toString());
    }

    public static boolean isSwitchOn() {
        Transfer5GSwitchParams params = load();
        if (params == null) {
            boolean result = Transfer5GSwitchParams.DEFAULT_VALUE;
            return result;
        }

        long nowS = System.currentTimeMillis() / 1000;
        if (nowS >= params.startTime && nowS <= params.endTime) {
            // For example, with enabled set and minSdkVersion 29, the switch is on for SDK_INT 29
            // or 30 and off for 28.
            boolean result = params.enabled && Build.VERSION.SDK_INT >= params.minSdkVersion;
            return result;
        } else {
            boolean result = Transfer5GSwitchParams.DEFAULT_VALUE;
            return result;
        }
    }

    private static Transfer5GSwitchParams load() {

        String configStr = SettingsManager.getInstance().getString("T_5_S_C", "");
        if(StringUtil.isBlank(configStr)) {
            return null;
        }
        String[] split = configStr.split(separator);

        Transfer5GSwitchParams params = new Transfer5GSwitchParams();
        try {
            params.startTime = Long.valueOf(split[0]);
            params.endTime = Long.valueOf(split[1]);
            params.enabled = Boolean.valueOf(split[2]);
            // A three-part string still loads, with minSdkVersion left at 0.
            if (split.length > 3) {
                params.minSdkVersion = Integer.valueOf(split[3]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

}

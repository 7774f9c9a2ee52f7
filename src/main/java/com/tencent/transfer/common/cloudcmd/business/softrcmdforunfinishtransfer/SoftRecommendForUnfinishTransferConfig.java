/*
 * Saves the soft-recommend settings as one underscore-joined string under the preference key
 * "S_R_F_U_T_C" and answers queries from it. save writes six fields in a fixed order, and load
 * splits the string and reads them back in that same order, so the two must change together. Each
 * getter reloads the string and uses the stored value only while the current epoch second lies
 * within [startTime, endTime], inclusive. Otherwise it falls back to a default: false for the
 * recommend flags and 6 for the auto-check counts. Local boolean preferences can further veto the
 * two recommend flags.
 */
package com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer;

import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.prefs.SettingsManager;

public class SoftRecommendForUnfinishTransferConfig {
    private static String separator = "_";
    private static final String PLACEHOLDER = "a";

    public static boolean isRecommendForNew() {
        boolean result;
        SoftRecommendParams params = load();
        if (params == null) {
            result = SoftRecommendParams.DEFAULT_VALUE;
        } else {
            // Seconds since the epoch. With startTime 1000, endTime 2000 and a current time of
            // 1500, newEnabled is used; at 2001 the result falls back to DEFAULT_VALUE.
            long nowS = System.currentTimeMillis() / 1000;
            if (nowS >= params.startTime && nowS <= params.endTime) {
                result = params.newEnabled;
            } else {
                result = SoftRecommendParams.DEFAULT_VALUE;
            }
        }

        // If either local preference is true, the result is false whatever the cloud window says.
        // isRecommendForOld also checks the H_R_S_W_F_T key, paired there with its own first key.
        result = result && !SettingsManager.getInstance().getBoolean("H_R_S_F_N_M_A_T");

        if (result && SettingsManager.getInstance().getBoolean("H_R_S_W_F_T")) {
            result = false;
        }

        return result;
    }

    public static boolean isRecommendForOld() {
        boolean result;
        SoftRecommendParams params = load();
        if (params == null) {
            result = SoftRecommendParams.DEFAULT_VALUE;
        } else {
            long nowS = System.currentTimeMillis() / 1000;
            if (nowS >= params.startTime && nowS <= params.endTime) {
                result = params.oldEnabled;
            } else {
                result = SoftRecommendParams.DEFAULT_VALUE;
            }
        }

        result = result && !SettingsManager.getInstance().getBoolean("H_R_S_F_O_M_A_T");

        if (result && SettingsManager.getInstance().getBoolean("H_R_S_W_F_T")) {
            result = false;
        }

        return result;
    }

    public static int getAutoCheckNumForNew() {
        // 6 is returned when nothing is stored, when the stored string can't be read, or when the
        // current time is outside the window.
        int result = 6;
        SoftRecommendParams params = load();
        if (params == null) {
            return result;
        } else {
            long nowS = System.currentTimeMillis() / 1000;
            if (nowS >= params.startTime && nowS <= params.endTime) {
                result = params.autoCheckNumForNew;
            }
        }
        return result;
    }

    public static int getAutoCheckNumForOld() {
        int result = 6;
        SoftRecommendParams params = load();
        if (params == null) {
            return result;
        } else {
            long nowS = System.currentTimeMillis() / 1000;
            if (nowS >= params.startTime && nowS <= params.endTime) {
                result = params.autoCheckNumForOld;
            }
        }
        return result;
    }

    static void save(SoftRecommendParams pConfigParams) {
        if (pConfigParams == null) {
            return;
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(pConfigParams.startTime).append(separator);
        buffer.append(pConfigParams.endTime).append(separator);
        // Booleans are appended as "true" or "false", which load reads back with Boolean.valueOf,
        // for example 100_200_true_6_false_3.
        buffer.append(pConfigParams.newEnabled).append(separator);
        buffer.append(pConfigParams.autoCheckNumForNew).append(separator);
        buffer.append(pConfigParams.oldEnabled).append(separator);
        buffer.append(pConfigParams.autoCheckNumForOld);

        SettingsManager.getInstance().putString("S_R_F_U_T_C", buffer.toString());
    }

    private static SoftRecommendParams load() {
        String configStr = SettingsManager.getInstance()
                .getString("S_R_F_U_T_C", "");
        if(StringUtil.isBlank(configStr)) {
            return null;
        }

        // String.split takes a regex, but "_" has no special meaning in one, so this splits at
        // each underscore.
        String[] split = configStr.split(separator);

        SoftRecommendParams params = new SoftRecommendParams();
        try {
            params.startTime = Long.valueOf(split[0]);
            params.endTime = Long.valueOf(split[1]);
            params.newEnabled = Boolean.valueOf(split[2]);
            params.autoCheckNumForNew = Integer.valueOf(split[3]);
            params.oldEnabled = Boolean.valueOf(split[4]);
            params.autoCheckNumForOld = Integer.valueOf(split[5]);
        } catch (Exception e) {
            return null;
        }
        return params;
    }

}

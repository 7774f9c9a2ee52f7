/*
 * Keeps two ints in settings: P_C_I holds the id from the cloud command and P_L_I holds the id
 * last marked as handled locally. isRefreshNeeded reports true while the cloud id exceeds the
 * local one. markLocalId copies the cloud id over, which stops further refreshes until a higher id
 * arrives.
 */
package com.tencent.transfer.common.cloudcmd.business.privacyrefresh;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * 隐私用户ID下发命令帮助类
 */
public class PrivacyIdHelper {
    private static final String TAG = "a";

    /**
     * 保存数据
     */
    static void saveCloudId(PrivacyIdConfig config) {
        if (config == null) {
            return;
        }
        //保存cloud的id
        SettingsManager.getInstance().putInt("P_C_I", config.privacyId);
        new StringBuilder("SAVE CLOUD PRIVACY ID : ").append(config.privacyId);
    }


    public static boolean isRefreshNeeded() {
        //获取cloud的Result
        int cloudId = readCloudId();
        //获取local已经更新过的Id
        int localId = SettingsManager.getInstance().getInt("P_L_I");
        // With cloud id 5 and local id 3 this returns true. When the ids are equal, or the cloud
        // id is lower, it returns false.
        if (cloudId > localId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Call this after the refresh is done. Otherwise isRefreshNeeded keeps returning true.
     */
    public static void markLocalId() {
        int cloudId = readCloudId();
        SettingsManager.getInstance().putInt("P_L_I", cloudId);
    }

    private static int readCloudId() {
        return SettingsManager.getInstance().getInt("P_C_I");
    }
}

/*
 * Keeps one persisted boolean in PermissionPrefs under a single key. setPowerFlag stores true and
 * isPowerFlagSet reads it back.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import android.content.Context;

import com.tencent.qqpim.mpermission.settings.PermissionPrefs;

public class PowerPermissionFlag {

    private static final String TAG = "d";


    public static boolean isPowerFlagSet(Context context) {
        return PermissionPrefs.isPermissionGranted(context, "H_C_P_P_H_A");

    }

    public static void setPowerFlag(Context context) {
        PermissionPrefs.setPermissionGranted(context, "H_C_P_P_H_A", true);
    }

    /**
     * Reads the same key but discards the value and returns false whatever is stored.
     */
    public static boolean checkPowerFlag(Context context) {
        PermissionPrefs.isPermissionGranted(context, "H_C_P_P_H_A");
        return false;
    }

}

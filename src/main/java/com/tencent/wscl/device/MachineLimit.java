/*
 * Reports identifier reads as restricted only for one manufacturer, matched case-insensitively, on
 * API level 25 (N_MR1) or lower; DeviceInfo then keeps IMEI and IMSI on their cached values.
 */
package com.tencent.wscl.device;

import android.os.Build;

/**
 * 一些特殊的机型限制
 */
public final class MachineLimit {

    /**
     * 申请IMEI等标识是否被限制
     */
    public static boolean isMachineLimited() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return true;
        }
        return false;
    }
}

/*
 * Returns the device model name and Android API level straight from android.os.Build, without
 * caching.
 */
package com.tencent.wscl.common.util;

import android.os.Build;

/**
 * Facts of the device.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}

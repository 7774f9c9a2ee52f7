package com.tencent.transfer.tool;

import android.os.Build;

/** What this device's system lets the app do. */
public final class DeviceCheck {
    private DeviceCheck() {}

    /** True when ActivityManager.moveTaskToFront is there (Android 3.0 and later). */
    public static boolean isCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}

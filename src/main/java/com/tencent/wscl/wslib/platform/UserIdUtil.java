package com.tencent.wscl.wslib.platform;

import com.tencent.wscl.device.DeviceInfo;

/**
 * The id that reports name the user by: the device id.
 */
public final class UserIdUtil {

    private UserIdUtil() {
    }

    public static String getUserId() {
        return DeviceInfo.getDeviceId();
    }
}

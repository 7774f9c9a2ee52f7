package com.tencent.wscl.wslib.platform;

/**
 * The platform library's log, written through the app's LogUtil.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        com.tencent.wscl.device.LogUtil.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.tencent.wscl.device.LogUtil.e(tag, msg);
    }
}

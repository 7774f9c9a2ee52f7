package com.tencent.qqpim.sdk.utils.log;

import com.tencent.wscl.device.LogUtil;

/**
 * The SDK's log, written through the app's LogUtil.
 */
public final class Plog {

    private Plog() {
    }

    public static void v(String tag, String msg) {
        LogUtil.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}

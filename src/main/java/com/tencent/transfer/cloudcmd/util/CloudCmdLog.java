package com.tencent.transfer.cloudcmd.util;

import android.util.Log;

/**
 * Log of the cloud-command handlers, under a tag of their own.
 */
public final class CloudCmdLog {

    private CloudCmdLog() {}

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

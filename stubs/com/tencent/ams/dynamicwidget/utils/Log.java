// Stand-in for the maker's ad SDK (AMS dynamic widget), not served: its Log, written through the
// dynamic SDK's DLog.
package com.tencent.ams.dynamicwidget.utils;

import com.tencent.ams.dsdk.utils.DLog;

public class Log {

    public static void d(String tag, String msg) { DLog.d(tag, msg); }

    public static void i(String tag, String msg) { DLog.i(tag, msg); }

    public static void w(String tag, String msg) { DLog.w(tag, msg); }

    public static void e(String tag, String msg) { DLog.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { DLog.e(tag, msg, t); }
}

// Stand-in for the maker's ad SDK (AMS), not served: DLog, only what the project calls: the SDK's
// log, written through the host's LogSupport (Android's log until the host sets one).
package com.tencent.ams.dsdk.utils;

import android.util.Log;

public class DLog {

    /** Where the SDK's log lines go. */
    public static class LogSupport {
        public void d(String tag, String msg) { Log.d(tag, msg); }

        public void d(String tag, String msg, Throwable t) { Log.d(tag, msg, t); }

        public void i(String tag, String msg) { Log.i(tag, msg); }

        public void i(String tag, String msg, Throwable t) { Log.i(tag, msg, t); }

        public void v(String tag, String msg) { Log.v(tag, msg); }

        public void v(String tag, String msg, Throwable t) { Log.v(tag, msg, t); }

        public void w(String tag, String msg) { Log.w(tag, msg); }

        public void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }

        public void e(String tag, String msg) { Log.e(tag, msg); }

        public void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    }

    private static volatile LogSupport support = new LogSupport();

    public static void setLogSupport(LogSupport logSupport) {
        support = logSupport == null ? new LogSupport() : logSupport;
    }

    public static void d(String tag, String msg) { support.d(tag, msg); }

    public static void i(String tag, String msg) { support.i(tag, msg); }

    public static void w(String tag, String msg) { support.w(tag, msg); }

    public static void w(String tag, String msg, Throwable t) { support.w(tag, msg, t); }

    public static void e(String tag, String msg) { support.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { support.e(tag, msg, t); }
}

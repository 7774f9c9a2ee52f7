// Stand-in for the GDT ad SDK, not served: GDTLogger, only what the project calls; it writes to
// Android's log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    private static final String TAG = "gdt_ad_mob";

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String msg, Throwable t) { Log.e(TAG, String.valueOf(msg), t); }

    public static void report(String msg, Throwable t) { Log.e(TAG, String.valueOf(msg), t); }
}

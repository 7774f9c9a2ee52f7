// Stand-in for the GDT ad SDK, not served: GDTLogger, only what the project calls.
package com.qq.e.comm.util;

import com.qq.e.comm.managers.plugin.PluginInitException;

public class GDTLogger {

    public static void i(String p0) {}

    public static void e(String p0, Throwable p1) {}

    public static void e(String p0) {}

    public static void e(String p0, PluginInitException p1) {}

    public static void e(String p0, Exception p1) {}

    public static void d(String p0) {}

    public static void report(String p0, Throwable p1) {}

    public static void w(String p0) {}
}

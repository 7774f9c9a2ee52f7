// Stand-in for the GDT ad SDK, not served: UiThreadUtils, only what the project calls.
package com.qq.e.comm.plugin.util;

public class UiThreadUtils {

    public static Object post(Runnable runnable) { return null; }
}

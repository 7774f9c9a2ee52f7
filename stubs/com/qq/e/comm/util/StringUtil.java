// Stand-in for the GDT ad SDK, not served: StringUtil, only what the project calls.
package com.qq.e.comm.util;

public class StringUtil {

    public static boolean isEmpty(String text) { return false; }
}

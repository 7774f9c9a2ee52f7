// Stand-in for the GDT ad SDK, not served: Md5Util, only what the project calls.
package com.qq.e.comm.util;

public class Md5Util {

    public static int encode(String text) { return 0; }
}

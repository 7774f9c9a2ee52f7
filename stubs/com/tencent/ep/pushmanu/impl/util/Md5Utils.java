// Stand-in for the maker's EP SDK, not served: class Md5Utils, only what the project calls.
package com.tencent.ep.pushmanu.impl.util;

public class Md5Utils {

    public static String getStringMd5(String p0) { return null; }
}

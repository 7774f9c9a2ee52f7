// Stand-in for the maker's ad SDK (AMS), not served: Log, only what the project calls.
package com.tencent.ams.pcad.landingpage.utils;

public class Log {

    public static void d(String tag, String msg) {}
}

// Stand-in for the maker's ad SDK (AMS), not served: Logger, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview;

public class Logger {

    public static void i(String tag, String msg) {}
}

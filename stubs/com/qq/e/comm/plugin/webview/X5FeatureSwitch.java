// Stand-in for the GDT ad SDK, not served: X5FeatureSwitch, only what the project calls. The X5
// kernel is not here: it is not usable and its smart preload is off.
package com.qq.e.comm.plugin.webview;

public class X5FeatureSwitch {

    public static boolean isSmartPreloadEnabled() { return false; }

    public static boolean isX5Usable() { return false; }
}

// Stand-in for the GDT ad SDK, not served: X5FeatureSwitch, only what the project calls.
package com.qq.e.comm.plugin.webview;

public class X5FeatureSwitch {

    public static Object isSmartPreloadEnabled() { return null; }

    public static Object isX5Usable() { return null; }
}

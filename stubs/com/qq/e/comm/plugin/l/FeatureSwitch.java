// Stand-in for the GDT ad SDK, not served: FeatureSwitch, only what the project calls.
package com.qq.e.comm.plugin.l;

public class FeatureSwitch {

    public static boolean isEnabled(String p0, int p1, int p2) { return false; }
}

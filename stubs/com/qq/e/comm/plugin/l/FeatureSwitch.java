// Stand-in for the GDT ad SDK, not served: FeatureSwitch, only what the project calls. No remote
// switches here: a switch is on when its default equals its on-value.
package com.qq.e.comm.plugin.l;

public class FeatureSwitch {

    public static boolean isEnabled(String key, int defaultValue, int onValue) { return defaultValue == onValue; }
}

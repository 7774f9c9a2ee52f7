// Stand-in for the GDT ad SDK, not served: AdSwitchUtil, only what the project calls.
package com.qq.e.comm.plugin.base.ad.settings;

public class AdSwitchUtil {

    public static boolean isSwitchOn(String key) { return false; }
}

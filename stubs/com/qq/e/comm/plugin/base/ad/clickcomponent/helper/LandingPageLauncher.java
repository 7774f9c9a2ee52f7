// Stand-in for the GDT ad SDK, not served: LandingPageLauncher, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

import android.content.Context;

public class LandingPageLauncher {

    public static void launch(Context p0, Object p1, boolean p2, Object p3) {}

    public static boolean launch(Context p0, Object p1, boolean p2, String p3) { return false; }
}

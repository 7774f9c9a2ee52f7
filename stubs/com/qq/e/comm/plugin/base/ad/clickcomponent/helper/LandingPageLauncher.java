// Stand-in for the GDT ad SDK, not served: LandingPageLauncher, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

import android.content.Context;

public class LandingPageLauncher {

    public static void launch(Context context, Object clickInfo, boolean isVideoForm, Object preloadPageUrl) {}

    public static boolean launch(Context context, Object clickInfo, boolean isVideoForm, String preloadPageUrl) { return false; }
}

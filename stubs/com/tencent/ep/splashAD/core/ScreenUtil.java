// Stand-in for the maker's EP SDK, not served: class ScreenUtil, only what the project calls.
package com.tencent.ep.splashAD.core;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth() { return 0; }

    public static int getScreenHeight() { return 0; }

    public static int getRealScreenHeight() { return 0; }

    public static int getStatusBarHeight(Context p0) { return 0; }
}

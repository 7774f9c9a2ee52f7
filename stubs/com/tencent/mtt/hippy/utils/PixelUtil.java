// Stand-in for the Hippy script engine, not served: PixelUtil, only what the project calls.
package com.tencent.mtt.hippy.utils;

public class PixelUtil {

    public static float dp2px(double dp) { return 0; }

    public static float dp2px(int dp) { return 0; }
}

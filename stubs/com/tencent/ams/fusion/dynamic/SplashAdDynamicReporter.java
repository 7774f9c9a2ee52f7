// Stand-in for the maker's ad SDK (AMS), not served: SplashAdDynamicReporter, only what the project calls.
package com.tencent.ams.fusion.dynamic;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;

public class SplashAdDynamicReporter {

    public static Object reportViewCreateStart(Object p0) { return null; }

    public static Object reportViewCreateFailed(Object p0, int p1, long p2) { return null; }

    public static Object reportViewCreateSuccess(Object p0, long p1) { return null; }

    public static Object reportEngineRunError(SplashOrder p0, int p1) { return null; }

    public static void reportSplashSkipped(Object p0, boolean p1) {}

    public static Object reportSplashClicked(Object p0, int p1) { return null; }

    public static void reportViewRenderFinish(Object p0, int p1) {}

    public static void reportSoLoadStart() {}

    public static Object reportSoLoadFinish(boolean p0, int p1, long p2) { return null; }

    public static void reportEngineInitStart() {}

    public static Object reportEngineInitFailed(int p0, long p1) { return null; }

    public static Object reportEngineInitSuccess(long p0) { return null; }
}

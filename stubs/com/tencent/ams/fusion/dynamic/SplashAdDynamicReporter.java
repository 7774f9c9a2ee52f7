// Stand-in for the maker's ad SDK (AMS), not served: SplashAdDynamicReporter, only what the project calls.
package com.tencent.ams.fusion.dynamic;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;

public class SplashAdDynamicReporter {

    public static Object reportViewCreateStart(Object splashOrder) { return null; }

    public static Object reportViewCreateFailed(Object splashOrder, int errorCode, long timeCost) { return null; }

    public static Object reportViewCreateSuccess(Object splashOrder, long timeCost) { return null; }

    public static Object reportEngineRunError(SplashOrder splashOrder, int errorCode) { return null; }

    public static void reportSplashSkipped(Object splashOrder, boolean isUserSkip) {}

    public static Object reportSplashClicked(Object splashOrder, int gestureType) { return null; }

    public static void reportViewRenderFinish(Object splashOrder, int duration) {}

    public static void reportSoLoadStart() {}

    public static Object reportSoLoadFinish(boolean success, int loadState, long timeCost) { return null; }

    public static void reportEngineInitStart() {}

    public static Object reportEngineInitFailed(int errorCode, long timeCost) { return null; }

    public static Object reportEngineInitSuccess(long timeCost) { return null; }
}

// Stand-in for the maker's ad SDK (AMS), not served: OrderUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;

public class OrderUtil {

    public static int getAdShowTimes(SplashOrder order) { return 0; }
}

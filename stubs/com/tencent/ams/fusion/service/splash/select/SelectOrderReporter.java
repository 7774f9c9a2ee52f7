// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderReporter, only what the project calls.
package com.tencent.ams.fusion.service.splash.select;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;

public class SelectOrderReporter {

    public static Object postReportEvent(Object p0, SplashOrder p1, int p2, int p3, long p4, int p5) { return null; }

    public static void postReportEvent(SelectOrderRequest p0, SelectOrderResponse p1, int p2, int p3, long p4, int p5) {}
}

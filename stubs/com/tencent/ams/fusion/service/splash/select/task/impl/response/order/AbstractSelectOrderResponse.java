// Stand-in for the maker's ad SDK (AMS), not served: AbstractSelectOrderResponse, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.order;

public class AbstractSelectOrderResponse {

    public static Object setTimeCost(long p0) { return null; }
}

// Stand-in for the maker's ad SDK (AMS), not served: SplashSelectOrderService, only what the project calls.
package com.tencent.ams.fusion.service.splash.select;

public interface SplashSelectOrderService {

    void select(SelectOrderRequest request, SelectOrderListener listener);
}

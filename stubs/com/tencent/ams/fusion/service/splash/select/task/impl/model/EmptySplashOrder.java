// Stand-in for the maker's ad SDK (AMS), not served: EmptySplashOrder, only what the project calls:
// the order that stands for "no ad" in a selection.
package com.tencent.ams.fusion.service.splash.select.task.impl.model;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.service.splash.select.SelectOrderRequest;

public class EmptySplashOrder extends SplashOrder {

    public EmptySplashOrder() {}

    public EmptySplashOrder(SelectOrderRequest request) {}

    @Override
    public boolean isEmpty() { return true; }
}

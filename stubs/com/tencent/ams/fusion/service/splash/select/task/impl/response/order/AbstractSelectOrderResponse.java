// Stand-in for the maker's ad SDK (AMS), not served: AbstractSelectOrderResponse, only what the
// project calls: a response that carries the time its selection took.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.order;

public class AbstractSelectOrderResponse {

    protected long timeCost;

    public void setTimeCost(long timeCost) { this.timeCost = timeCost; }
}

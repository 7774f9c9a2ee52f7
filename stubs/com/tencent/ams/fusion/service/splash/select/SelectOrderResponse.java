// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderResponse, only what the project
// calls: the outcome of selecting a splash order (the order, or why none was chosen).
package com.tencent.ams.fusion.service.splash.select;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.AbstractSelectOrderResponse;

public class SelectOrderResponse extends AbstractSelectOrderResponse {

    protected SplashOrder result;
    protected boolean needContinue;
    protected String failMessage;
    protected int selectOrderType;
    protected int rawFailReason;
    protected int failReason;
    protected boolean loss;
    protected EventParam[] events;

    public boolean needContinue() { return needContinue; }

    public String getFailMessage() { return failMessage; }

    public SplashOrder getResult() { return result; }

    public int getSelectOrderType() { return selectOrderType; }

    public int getRawFailReason() { return rawFailReason; }

    public boolean isLoss() { return loss; }

    public int getFailReason() { return failReason; }

    public long getTimeCost() { return timeCost; }

    public EventParam[] getEvents() { return events; }
}

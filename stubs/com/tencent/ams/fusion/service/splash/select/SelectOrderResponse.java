// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderResponse, only what the project calls.
package com.tencent.ams.fusion.service.splash.select;

import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;

import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.AbstractSelectOrderResponse;

public class SelectOrderResponse extends AbstractSelectOrderResponse {

    public boolean needContinue() { return false; }

    public Object getFailMessage() { return null; }

    public SplashOrder getResult() { return null; }

    public int getSelectOrderType() { return 0; }

    public Object getRawFailReason() { return null; }

    public boolean isLoss() { return false; }

    public int getFailReason() { return 0; }

    public long getTimeCost() { return 0; }

    public EventParam[] getEvents() { return null; }
}

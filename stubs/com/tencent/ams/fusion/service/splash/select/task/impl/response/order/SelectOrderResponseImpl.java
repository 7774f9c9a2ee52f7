// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderResponseImpl, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.order;

import com.tencent.ams.fusion.service.splash.select.task.impl.model.EmptySplashOrder;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;

import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;

import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;
import java.util.List;

public class SelectOrderResponseImpl extends SelectOrderResponse {

    public void setRawFailReason(int p0) {}

    public void setFailReason(Object p0) {}

    public void setFailMessage(String p0) {}

    public void setSelectOrderType(Object p0) {}

    public void setLoss(boolean p0) {}

    public void setNeedContinue(boolean p0) {}

    public void setEvents(List<EventParam> p0) {}

    public void setSplashOrder(SplashOrder p0) {}

    public void setResult(SplashOrder p0) {}

    public Object setSelectOrderType(int p0) { return null; }


    public void setSplashOrder(EmptySplashOrder p0) {}

    public void setFailReason(int p0) {}
}

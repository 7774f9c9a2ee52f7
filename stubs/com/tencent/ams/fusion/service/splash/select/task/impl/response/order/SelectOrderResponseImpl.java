// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderResponseImpl, only what the project
// calls: the settable selection response.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.order;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;

import java.util.List;

public class SelectOrderResponseImpl extends SelectOrderResponse {

    public void setRawFailReason(int rawFailReason) { this.rawFailReason = rawFailReason; }

    public void setFailReason(int failReason) { this.failReason = failReason; }

    public void setFailMessage(String failMessage) { this.failMessage = failMessage; }

    public void setSelectOrderType(int selectOrderType) { this.selectOrderType = selectOrderType; }

    public void setLoss(boolean loss) { this.loss = loss; }

    public void setNeedContinue(boolean needContinue) { this.needContinue = needContinue; }

    public void setEvents(List<EventParam> events) {
        this.events = events == null ? null : events.toArray(new EventParam[0]);
    }

    public void setSplashOrder(SplashOrder order) { this.result = order; }

    public void setResult(SplashOrder order) { this.result = order; }
}

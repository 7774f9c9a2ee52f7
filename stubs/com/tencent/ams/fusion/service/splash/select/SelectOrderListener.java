// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderListener, only what the project calls.
package com.tencent.ams.fusion.service.splash.select;

import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.SelectOrderResponseImpl;

import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTask;

public class SelectOrderListener {

    public void onSelectTaskStart(SelectOrderTask p0) {}

    public void onSelectTaskFinish(SelectOrderTask p0) {}

    public void onSelectTaskSuccess(SelectOrderTask p0) {}

    public void onSelectTaskFailure(SelectOrderTask p0) {}

    public void onSelectFinish(SelectOrderResponseImpl p0) {}

    public void onSelectFinish(Object p0) {}

    public void onSelectFinish(SelectOrderResponse p0) {}
}

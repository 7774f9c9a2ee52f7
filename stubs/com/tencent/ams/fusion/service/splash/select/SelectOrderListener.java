// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderListener, only what the project calls.
package com.tencent.ams.fusion.service.splash.select;

import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.SelectOrderResponseImpl;

import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTask;

public class SelectOrderListener {

    public void onSelectTaskStart(SelectOrderTask task) {}

    public void onSelectTaskFinish(SelectOrderTask task) {}

    public void onSelectTaskSuccess(SelectOrderTask task) {}

    public void onSelectTaskFailure(SelectOrderTask task) {}

    public void onSelectFinish(SelectOrderResponseImpl response) {}

    public void onSelectFinish(Object response) {}

    public void onSelectFinish(SelectOrderResponse response) {}
}

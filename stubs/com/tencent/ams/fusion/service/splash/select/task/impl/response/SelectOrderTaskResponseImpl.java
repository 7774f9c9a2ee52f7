// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTaskResponseImpl, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.response;

import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskResponse;

import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;

public class SelectOrderTaskResponseImpl extends SelectOrderTaskResponse {

    public void setSelectOrderResponse(SelectOrderResponse response) {}
}

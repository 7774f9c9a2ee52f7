// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTaskResponse, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task;

import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;

public class SelectOrderTaskResponse {

    public SelectOrderResponse getSelectOrderResponse() { return null; }

    public boolean needContinue() { return false; }
}

// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTaskRequest, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task;

import com.tencent.ams.fusion.service.splash.model.SplashPreloadInfo;

import com.tencent.ams.fusion.service.splash.select.SelectOrderRequest;

public class SelectOrderTaskRequest {

    public SelectOrderRequest getSelectOrderRequest() { return null; }

    public long getTimeout() { return 0; }

    public SplashPreloadInfo getPreloadInfo() { return null; }
}

// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTaskRequestImpl, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl;

import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskRequest;

import com.tencent.ams.fusion.service.splash.model.SplashPreloadInfo;

import com.tencent.ams.fusion.service.splash.select.SelectOrderRequest;

public class SelectOrderTaskRequestImpl extends SelectOrderTaskRequest {

    public void setSelectOrderRequest(SelectOrderRequest request) {}

    public void setSplashPreloadInfo(SplashPreloadInfo preloadInfo) {}

    public void setTimeout(Object timeout) {}
}

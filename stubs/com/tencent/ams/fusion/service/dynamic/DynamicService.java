// Stand-in for the maker's ad SDK (AMS), not served: DynamicService, only what the project calls.
package com.tencent.ams.fusion.service.dynamic;

import android.content.Context;
import com.tencent.ams.fusion.dynamic.DynamicViewBridgeListener;
import com.tencent.ams.fusion.dynamic.SplashAdDynamicView;
import com.tencent.ams.fusion.service.dynamic.impl.Params;

import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;

import com.tencent.ams.dsdk.core.mosaic.OnCreateMosaicEngineListener;

public interface DynamicService {

    void preWarmEngine(String bundleId, OnCreateMosaicEngineListener listener);

    DKMosaicEngine getEngine(String bundleId, long timeout);

    void createDynamicView(Context context, SplashAdDynamicView.Params params, DynamicViewBridgeListener listener);
}

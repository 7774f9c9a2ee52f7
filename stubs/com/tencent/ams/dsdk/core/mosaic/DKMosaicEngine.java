// Stand-in for the maker's ad SDK (AMS), not served: DKMosaicEngine, only what the project calls.
package com.tencent.ams.dsdk.core.mosaic;

import com.tencent.ams.fusion.dynamic.CreateViewInfo;

import com.tencent.ams.fusion.dynamic.ImageLoader;

import android.content.Context;
import java.util.Map;

import com.tencent.ams.dsdk.core.DKCustomAbilityProvider;

import com.tencent.ams.dsdk.view.video.VideoLoader;

import com.tencent.ams.mosaic.jsengine.JSEngine;

import com.tencent.ams.dsdk.event.DKMethodHandler;

public class DKMosaicEngine {

    public void registerMethodHandler(DKMethodHandler p0) {}

    public JSEngine getJsEngine() { return null; }

    public void unregisterMethodHandler(DKMethodHandler p0) {}

    public void setVideoLoader(VideoLoader p0) {}

    public Object setCustomAbilityProvider(DKCustomAbilityProvider p0) { return null; }

    public void onDestroy() {}

    public Object createEngine(Context p0, Map<String,String> p1, OnCreateMosaicEngineListener p2) { return null; }

    public void setImageLoader(ImageLoader p0) {}

    public void createView(CreateViewInfo p0) {}
}

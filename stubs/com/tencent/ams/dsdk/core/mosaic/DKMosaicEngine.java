// Stand-in for the maker's ad SDK (AMS), not served: DKMosaicEngine, only what the project calls.
// The mosaic engine needs its native QuickJS library, which is not here: creating it reports the
// library load failure and an init error, and a view it is asked for fails to initialise.
package com.tencent.ams.dsdk.core.mosaic;

import android.content.Context;

import com.tencent.ams.dsdk.core.DKCustomAbilityProvider;
import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.dsdk.view.video.VideoLoader;
import com.tencent.ams.mosaic.MosaicConfig;
import com.tencent.ams.mosaic.jsengine.JSEngine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DKMosaicEngine extends DKEngine {

    /** The native library could not be loaded. */
    public static final int ERROR_SO_LOAD_FAILED = -2;

    private final JSEngine jsEngine = new JSEngine();
    private final List<DKMethodHandler> methodHandlers = new CopyOnWriteArrayList<>();
    private MosaicConfig.ImageLoader imageLoader;
    private VideoLoader videoLoader;
    private DKCustomAbilityProvider customAbilityProvider;

    public void createEngine(Context context, Map<String, String> params, OnCreateMosaicEngineListener listener) {
        if (listener != null) {
            listener.onSoLoadStart();
            listener.onSoLoadFailed(ERROR_SO_LOAD_FAILED);
            listener.onEngineInitializeError(ERROR_SO_LOAD_FAILED);
        }
    }

    public void createView(DKEngine.CreateViewInfo info) {
        if (info != null && info.onViewCreateListener != null) {
            info.onViewCreateListener.onViewCreateStart();
            info.onViewCreateListener.onViewInitializeError(ERROR_NO_RUNTIME);
        }
    }

    public JSEngine getJsEngine() { return jsEngine; }

    public void registerMethodHandler(DKMethodHandler handler) {
        if (handler != null && !methodHandlers.contains(handler)) {
            methodHandlers.add(handler);
        }
    }

    public void unregisterMethodHandler(DKMethodHandler handler) {
        methodHandlers.remove(handler);
    }

    public void setImageLoader(MosaicConfig.ImageLoader imageLoader) { this.imageLoader = imageLoader; }

    public void setVideoLoader(VideoLoader videoLoader) { this.videoLoader = videoLoader; }

    public void setCustomAbilityProvider(DKCustomAbilityProvider provider) { this.customAbilityProvider = provider; }

    @Override
    public void onDestroy() {
        super.onDestroy();
        methodHandlers.clear();
        jsEngine.close();
    }
}

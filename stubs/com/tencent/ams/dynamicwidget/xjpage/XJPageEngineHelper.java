// Stand-in for the maker's ad SDK (AMS dynamic widget), not served: XJPageEngineHelper, only what
// the project calls: it warms up a mosaic engine for the landing page; without the engine's native
// library the warm-up fails, and the page is built without one.
package com.tencent.ams.dynamicwidget.xjpage;

import android.content.Context;

import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.dsdk.core.mosaic.OnCreateMosaicEngineListener;

import java.util.HashMap;

public final class XJPageEngineHelper {

    public static final XJPageEngineHelper INSTANCE = new XJPageEngineHelper();

    private DKMosaicEngine engine;

    private XJPageEngineHelper() {}

    public void preWarmMosaicEngine(Context context) {
        final DKMosaicEngine candidate = new DKMosaicEngine();
        candidate.createEngine(context, new HashMap<String, String>(), new OnCreateMosaicEngineListener() {
            @Override public void onSoLoadStart() { }

            @Override public void onSoLoadSuccess(int type) { }

            @Override public void onSoLoadFailed(int error) { }

            @Override public void onWillCreateEngine() { }

            @Override public void onEngineInitializeError(int error) { engine = null; }

            @Override public void onEngineInitialized() { engine = candidate; }
        });
    }
}

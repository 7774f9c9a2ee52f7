// Stand-in for the maker's ad SDK (AMS), not served: OnCreateMosaicEngineListener, only what the
// project calls.
package com.tencent.ams.dsdk.core.mosaic;

public interface OnCreateMosaicEngineListener {

    void onSoLoadStart();

    void onSoLoadSuccess(int type);

    void onSoLoadFailed(int error);

    void onWillCreateEngine();

    void onEngineInitializeError(int error);

    void onEngineInitialized();
}

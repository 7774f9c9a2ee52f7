// Stand-in for the maker's ad SDK (AMS), not served: OnCreateMosaicEngineListener, only what the project calls.
package com.tencent.ams.dsdk.core.mosaic;

public class OnCreateMosaicEngineListener {

    public void onSoLoadStart() {}

    public void onSoLoadSuccess(int type) {}

    public void onSoLoadFailed(int error) {}

    public void onWillCreateEngine() {}

    public void onEngineInitializeError(int error) {}

    public void onEngineInitialized() {}



}

// Stand-in for the maker's ad SDK (AMS), not served: MosaicEventHandler, only what the project calls.
package com.tencent.ams.mosaic;

public interface MosaicEventHandler {

    void onEvent(MosaicEvent mosaicEvent);
}

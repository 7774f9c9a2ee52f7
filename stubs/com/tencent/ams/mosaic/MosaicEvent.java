// Stand-in for the maker's ad SDK (AMS), not served: MosaicEvent, only what the project calls.
package com.tencent.ams.mosaic;

public class MosaicEvent {

    public Object getEventKey() { return null; }
}

// Stand-in for the maker's ad SDK (mosaic script engine), not served: MosaicEvent, only what the
// project calls: a named event from the engine.
package com.tencent.ams.mosaic;

public class MosaicEvent {

    private final String eventKey;

    public MosaicEvent(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventKey() { return eventKey; }
}

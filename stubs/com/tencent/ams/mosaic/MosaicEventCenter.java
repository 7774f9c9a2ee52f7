// Stand-in for the maker's ad SDK (mosaic script engine), not served: MosaicEventCenter, only what
// the project calls: hands each posted event to the registered handlers.
package com.tencent.ams.mosaic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MosaicEventCenter {

    private final List<MosaicEventHandler> handlers = new CopyOnWriteArrayList<>();

    public void registerHandler(MosaicEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregisterHandler(MosaicEventHandler handler) {
        handlers.remove(handler);
    }

    public void post(MosaicEvent event) {
        for (MosaicEventHandler handler : handlers) {
            handler.onEvent(event);
        }
    }
}

/*
 * Sorts each event into one of Codlin's shared queues, locking that queue while adding; non-urgent
 * events are throttled.
 */
package com.tencent.turingfd.sdk.ams.ga;

public class ThrottledListener implements Tangor {

    @Override
    public void onEvent(Event event) {
        // events of type 2 and 3 are queued without throttling
        if (event.type == 2 ||
            event.type == 3) {
            synchronized (Codlin.urgentQueue) {
                Codlin.urgentQueue.add(event);
            }
        }
        else {
            Papaya details = event.details;
            if (details == null) {
                // Events without details are dropped before any time check.
                return;
            }
            long dt = Math.abs(details.time - Codlin.lastEventTime);
            // Refreshed even when the event is then dropped: with a stored 5000 and a details time
            // of 5600, dt is 600, so the event is discarded.
            Codlin.lastEventTime = System.currentTimeMillis();
            if (dt < 1000) {
                return;
            }
            synchronized (Codlin.pendingQueue) {
                Codlin.pendingQueue.add(event);
            }
        }
    }
}

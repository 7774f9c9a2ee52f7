/*
 * Holds static state shared by every caller: two event queues that ThrottledListener fills and the
 * last time a non-urgent event was checked.
 */
package com.tencent.turingfd.sdk.ams.ga;

public class Codlin {

    public static final Phoenix<Event> pendingQueue = new Phoenix<Event>(3);
    public static final Phoenix<Event> urgentQueue = new Phoenix<Event>(3);
    public static final Event[] EMPTY_EVENTS = new Event[0];
    /**
     * Starting at zero means the first checked event is compared against zero.
     */
    public static long lastEventTime = 0;
    public static final Tangor listener = new ThrottledListener();

}

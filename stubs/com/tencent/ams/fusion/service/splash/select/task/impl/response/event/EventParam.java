// Stand-in for the maker's ad SDK (AMS), not served: EventParam, only what the project calls: one
// report event of an order selection, its id and sub code.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.event;

public class EventParam {

    private int eventId = Integer.MIN_VALUE;
    private int eventSubCode = Integer.MIN_VALUE;

    public void setEventId(int eventId) { this.eventId = eventId; }

    public void setEventSubCode(int eventSubCode) { this.eventSubCode = eventSubCode; }

    public int getEventId() { return eventId; }

    public int getEventSubCode() { return eventSubCode; }
}

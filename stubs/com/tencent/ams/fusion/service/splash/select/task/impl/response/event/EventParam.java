// Stand-in for the maker's ad SDK (AMS), not served: EventParam, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.event;

public class EventParam {

    public void setEventId(int p0) {}

    public void setEventSubCode(int p0) {}

    public Object getEventId() { return null; }

    public Object getEventSubCode() { return null; }
}

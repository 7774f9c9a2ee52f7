// Stand-in for the GDT ad SDK, not served: EventListenerInvocationHandler, only what the project calls.
package com.qq.e.comm.plugin.playable.interfacehandler;

import com.qq.e.comm.plugin.playable.EventListener;

public class EventListenerInvocationHandler {

    public EventListenerInvocationHandler() {}

    public EventListenerInvocationHandler(EventListener p0) {}
}

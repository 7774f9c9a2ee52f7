// Stand-in for the GDT ad SDK, not served: EventListenerInvocationHandler, only what the project calls. The playable library's event listener, handed on to the app's listener by method name.
package com.qq.e.comm.plugin.playable.interfacehandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class EventListenerInvocationHandler implements InvocationHandler {

    private final Object target;

    public EventListenerInvocationHandler(com.qq.e.tg.playable.TADPlayableADListener.EventListener target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return Forwarder.forward(target, method, args);
    }
}

// Stand-in for the GDT ad SDK, not served: PreloadLibListenerInvocationHandler, only what the project calls. The playable library's preload listener, handed on to the delegate's callback by method name.
package com.qq.e.comm.plugin.playable.interfacehandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PreloadLibListenerInvocationHandler implements InvocationHandler {

    private final Object target;

    public PreloadLibListenerInvocationHandler(com.qq.e.comm.plugin.playable.TGPlayableAdDelegate.PreloadLibCallback target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return Forwarder.forward(target, method, args);
    }
}

// Stand-in for the GDT ad SDK, not served: PreloadPkgListenerInvocationHandler, only what the project calls. The playable library's package preload listener, handed on to the delegate's callback by method name.
package com.qq.e.comm.plugin.playable.interfacehandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PreloadPkgListenerInvocationHandler implements InvocationHandler {

    private final Object target;

    public PreloadPkgListenerInvocationHandler(com.qq.e.comm.plugin.playable.TGPlayableAdDelegate.PreloadPkgCallback target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return Forwarder.forward(target, method, args);
    }
}

// Stand-in for the GDT ad SDK, not served: DataGetterInvocationHandler, only what the project
// calls. The playable library asks the host for data; this host has none to give.
package com.qq.e.comm.plugin.playable.interfacehandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DataGetterInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return Forwarder.forward(null, method, args);
    }
}

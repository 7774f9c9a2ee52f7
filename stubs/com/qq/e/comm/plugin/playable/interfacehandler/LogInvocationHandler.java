// Stand-in for the GDT ad SDK, not served: LogInvocationHandler, only what the project calls. The
// playable library's log calls go to GDTLogger.
package com.qq.e.comm.plugin.playable.interfacehandler;

import com.qq.e.comm.util.GDTLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

public class LogInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return Forwarder.forward(null, method, args);
        }
        GDTLogger.i("playable " + method.getName() + " " + (args == null ? "" : Arrays.toString(args)));
        return null;
    }
}

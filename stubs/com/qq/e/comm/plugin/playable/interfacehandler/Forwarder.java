// Stand-in for the GDT ad SDK, not served: hands a proxied library call on to the method of the
// same name and arity of a callback; a call the callback lacks answers null.
package com.qq.e.comm.plugin.playable.interfacehandler;

import java.lang.reflect.Method;

final class Forwarder {

    static Object forward(Object target, Method method, Object[] args) throws Throwable {
        int n = args == null ? 0 : args.length;
        if (target != null) {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method.getName()) && m.getParameterTypes().length == n) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(target == null ? new Object() : target, args);
        }
        return null;
    }
}

/*
 * Calls a static method through reflection, given the class name and the declared method name.
 * Only a missing class propagates, as ClassNotFoundException. Failures in lookup, access or
 * invocation are printed and return null, which looks the same as a method that returns null or
 * void.
 */
package com.tencent.wscl.device;

import java.lang.reflect.Method;

public final class ReflectUtil {
    public static Object invokeStaticMethod(String cls, String methodName, Object[] args, Class[] argsType)
            throws ClassNotFoundException {
        Class receiverCls = Class.forName(cls);
        Method targetMethod = null;
        Object returnVal = null;
        try {
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones, with exactly these parameter types. setAccessible is not called, so a
            // non-public method fails at the invoke call.
            targetMethod = receiverCls.getDeclaredMethod(methodName, argsType);
            // For a static method the receiver argument is ignored, so passing the Class object
            // works.
            returnVal = targetMethod.invoke(receiverCls, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnVal;
    }
}

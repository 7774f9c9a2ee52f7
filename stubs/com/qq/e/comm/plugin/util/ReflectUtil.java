// Stand-in for the GDT ad SDK, not served: ReflectUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import java.lang.reflect.Field;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Class findClass(String className) { return null; }

    public static Method getMethod(Class clazz, String name, boolean declared, Class[] parameterTypes) { return null; }

    public static Object invoke(Object target, Method method, Object[] args) { return null; }

    public static Object invoke(Object target, Method method) { return null; }

    public static Field getField(Class clazz, String name, boolean declared) { return null; }

    public static void setField(Field field, Object target, boolean isStatic, boolean value) {}

    public static void setField(Field field, Object target, boolean isStatic, Object value) {}
}

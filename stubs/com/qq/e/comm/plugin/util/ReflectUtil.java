// Stand-in for the GDT ad SDK, not served: ReflectUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import java.lang.reflect.Field;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Class findClass(String p0) { return null; }

    public static Method getMethod(Class p0, String p1, boolean p2, Class[] p3) { return null; }

    public static Object invoke(Object p0, Method p1, Object[] p2) { return null; }

    public static Object invoke(Object p0, Method p1) { return null; }

    public static Field getField(Class p0, String p1, boolean p2) { return null; }

    public static void setField(Field p0, Object p1, boolean p2, boolean p3) {}

    public static void setField(Field p0, Object p1, boolean p2, Object p3) {}
}

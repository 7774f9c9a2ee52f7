// Stand-in for the maker's risk-control SDK (TuringFD), not served: DeviceProbe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.util.SparseArray;

import android.content.Context;

public class DeviceProbe {

    public static Context appContext;

    public static String collect250(Context p0) { return null; }

    public static Object collect253(Context p0) { return null; }

    public static Object collect254(Context p0) { return null; }

    public static String collect256() { return null; }

    public static String collect268() { return null; }

    public static String collect269() { return null; }

    public static boolean collect258() { return false; }

    public static boolean collect259(Context p0) { return false; }

    public static Object collect270(Context p0) { return null; }

    public static Object collect240() { return null; }

    public static int resultCode(SparseArray<Object> p0) { return 0; }

    public static String getValue(SparseArray<Object> p0, int p1, Class<String> p2) { return null; }

    public static String cacheKey(String p0) { return null; }

    public static Object collect308(Context p0) { return null; }

    public static String replace(String p0, String p1, String p2) { return null; }

    public static byte[] getBytes(SparseArray<Object> p0) { return null; }
}

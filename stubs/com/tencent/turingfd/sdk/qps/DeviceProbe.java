// Stand-in for the maker's risk-control SDK (TuringFD), not served: DeviceProbe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.util.SparseArray;

import android.content.Context;

public class DeviceProbe {

    public static Context appContext;

    public static String collect250(Context context) { return null; }

    public static Object collect253(Context context) { return null; }

    public static Object collect254(Context context) { return null; }

    public static String collect256() { return null; }

    public static String collect268() { return null; }

    public static String collect269() { return null; }

    public static boolean collect258() { return false; }

    public static boolean collect259(Context context) { return false; }

    public static Object collect270(Context context) { return null; }

    public static Object collect240() { return null; }

    public static int resultCode(SparseArray<Object> array) { return 0; }

    public static String getValue(SparseArray<Object> array, int key, Class<String> type) { return null; }

    public static String cacheKey(String name) { return null; }

    public static Object collect308(Context context) { return null; }

    public static String replace(String target, String replacement, String text) { return null; }

    public static byte[] getBytes(SparseArray<Object> array) { return null; }
}

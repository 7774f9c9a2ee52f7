// Stand-in for the maker's risk-control SDK (TuringFD), not served: NativeUtils, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class NativeUtils {

    public static Object getKey() { return null; }

    public static String collectInfo(Context p0) { return null; }

    public static Object digest(byte[] p0) { return null; }

    public static Object decrypt(Object p0, Object p1) { return null; }

    public static Object decrypt(byte[] p0, Object p1) { return null; }

    public static byte[] unpack(Object p0) { return null; }
}

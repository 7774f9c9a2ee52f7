// Stand-in for the maker's risk-control SDK (TuringFD), not served: NativeUtils, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class NativeUtils {

    public static Object getKey() { return null; }

    public static String collectInfo(Context context) { return null; }

    public static Object digest(byte[] data) { return null; }

    public static Object decrypt(Object data, Object key) { return null; }

    public static Object decrypt(byte[] data, Object key) { return null; }

    public static byte[] unpack(Object data) { return null; }
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Peach, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.HashMap;

import android.content.Context;

public class Peach {

    public static String storeName;

    public static Object read(Context p0, String p1) { return null; }

    public static void writeAll(Context p0, HashMap<String,String> p1) {}

    public void write(Context p0, String p1, String p2, boolean p3) {}
}

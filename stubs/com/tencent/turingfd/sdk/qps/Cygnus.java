// Stand-in for the maker's risk-control SDK (TuringFD), not served: Cygnus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Cygnus {

    public static String getImei(Context p0) { return null; }

    public static Object imsi;

    public static String getAndroidId(Context p0) { return null; }

    public static String getHardwareId(boolean p0) { return null; }
}

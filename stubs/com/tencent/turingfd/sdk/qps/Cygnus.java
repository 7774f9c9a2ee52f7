// Stand-in for the maker's risk-control SDK (TuringFD), not served: Cygnus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Cygnus {

    public static String getImei(Context context) { return null; }

    public static Object imsi;

    public static String getAndroidId(Context context) { return null; }

    public static String getHardwareId(boolean flag) { return null; }
}

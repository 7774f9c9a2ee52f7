// Stand-in for the maker's risk-control SDK (TuringFD), not served: LeoMinor, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.Date;

import android.content.Context;

public class LeoMinor {

    public static Date cachedDate;

    public static void load(Context context) {}

    public static int cachedCode;
}

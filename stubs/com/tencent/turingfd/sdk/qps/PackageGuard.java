// Stand-in for the maker's risk-control SDK (TuringFD), not served: PackageGuard, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class PackageGuard {

    public static Object collect(Context p0) { return null; }

    public static Object packageVersions;

    public static Object packageSignatures;
}

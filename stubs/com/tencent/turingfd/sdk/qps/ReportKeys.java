// Stand-in for the maker's risk-control SDK (TuringFD), not served: ReportKeys, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class ReportKeys {

    public static int prefix;

    public static int tamperKey;

    public static int nativeKey;

    public static int accessibilityKey;

    public static int mockLocationKey;

    public static int probeKey;
}

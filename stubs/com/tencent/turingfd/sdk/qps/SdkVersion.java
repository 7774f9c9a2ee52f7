// Stand-in for the maker's risk-control SDK (TuringFD), not served: SdkVersion, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class SdkVersion {

    public static Object code;
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: SdkInfo, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class SdkInfo {

    public static Object version;
}

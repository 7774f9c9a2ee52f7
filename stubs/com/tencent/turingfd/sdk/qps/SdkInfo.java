// Stand-in for the maker's risk-control SDK (TuringFD), not served: class SdkInfo, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class SdkInfo {

    public static Object version;
}

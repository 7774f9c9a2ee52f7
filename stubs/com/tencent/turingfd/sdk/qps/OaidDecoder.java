// Stand-in for the maker's risk-control SDK (TuringFD), not served: OaidDecoder, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class OaidDecoder {

    public static String tag;

    public static String decode(String payload) { return null; }
}

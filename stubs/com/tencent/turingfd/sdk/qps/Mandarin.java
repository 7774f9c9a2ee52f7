// Stand-in for the maker's risk-control SDK (TuringFD), not served: Mandarin, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Mandarin {

    public static int code;

    public Mandarin() {}

    public Mandarin(int code, String content) {}
}

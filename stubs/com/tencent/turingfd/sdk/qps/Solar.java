// Stand-in for the maker's risk-control SDK (TuringFD), not served: Solar, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Solar {

    public Solar() {}

    public Solar(Serpens p0, String p1) {}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Coconut, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Coconut {

    public Object entries;
}

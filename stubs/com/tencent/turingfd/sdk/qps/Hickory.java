// Stand-in for the maker's risk-control SDK (TuringFD), not served: Hickory, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Hickory {

    public int code;

    public String content;

    public void readFrom(InputReader reader) {}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Chamaeleon, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Chamaeleon {

    public boolean isSuccess() { return false; }

    public Object code;

    public byte[] body;
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Pegasus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Pegasus {

    public int hours;

    public boolean isEnabled() { return false; }
}

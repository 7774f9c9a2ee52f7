// Stand-in for the maker's risk-control SDK (TuringFD), not served: Virgo, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Virgo {

    public Virgo() {}

    public Virgo(UrsaMajor major) {}
}

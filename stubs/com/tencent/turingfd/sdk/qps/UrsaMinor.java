// Stand-in for the maker's risk-control SDK (TuringFD), not served: UrsaMinor, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class UrsaMinor {

    public UrsaMinor() {}

    public UrsaMinor(UrsaMajor major) {}
}

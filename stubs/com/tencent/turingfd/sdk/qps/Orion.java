// Stand-in for the maker's risk-control SDK (TuringFD), not served: Orion, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Orion {

    public static Object start() { return null; }
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: GalacticCore, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class GalacticCore {

    public void collect() {}

    public GalacticCore() {}

    public GalacticCore(String name) {}
}

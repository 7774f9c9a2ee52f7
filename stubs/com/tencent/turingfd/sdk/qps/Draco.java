// Stand-in for the maker's risk-control SDK (TuringFD), not served: Draco, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Draco<T0> {

    public Object queue;

    public void add(Longan p0) {}

    public Draco() {}

    public Draco(int p0) {}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Phoenix, only what the project calls.
package com.tencent.turingfd.sdk.ams.ga;

public class Phoenix<T0> {

    public void add(Event event) {}

    public Phoenix() {}

    public Phoenix(int capacity) {}
}

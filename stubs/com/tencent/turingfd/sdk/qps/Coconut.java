// Stand-in for the maker's risk-control SDK (TuringFD), not served: Coconut, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Coconut {

    public Entries entries;

    public interface Entries {
    
    void addAll(Entries entries);
}
}

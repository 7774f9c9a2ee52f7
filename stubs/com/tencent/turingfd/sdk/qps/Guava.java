// Stand-in for the maker's risk-control SDK (TuringFD), not served: Guava, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Guava {

    public Items items;

    public interface Items {
    }
}

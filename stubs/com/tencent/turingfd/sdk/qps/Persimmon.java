// Stand-in for the maker's risk-control SDK (TuringFD), not served: Persimmon, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Persimmon {

    public static Instance instance;

    public interface Instance {
    }
}

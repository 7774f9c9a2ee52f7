// Stand-in for the maker's risk-control SDK (TuringFD), not served: Vulpecula, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Vulpecula {

    public static Holder holder;

    public interface Holder {
    }
}

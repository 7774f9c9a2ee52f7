// Stand-in for the maker's risk-control SDK (TuringFD), not served: Arbutus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public interface Arbutus {

    void onEvent(String name, int source, int type, Grape grape);
}

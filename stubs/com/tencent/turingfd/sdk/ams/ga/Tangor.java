// Stand-in for the maker's risk-control SDK (TuringFD), not served: Tangor, only what the project calls.
package com.tencent.turingfd.sdk.ams.ga;

public interface Tangor {

    void onEvent(Event event);
}

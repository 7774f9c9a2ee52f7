// Stand-in for the maker's risk-control SDK (TuringFD), not served: Papaya, only what the project calls.
package com.tencent.turingfd.sdk.ams.ga;

public class Papaya {

    public int time;
}

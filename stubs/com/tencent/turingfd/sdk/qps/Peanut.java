// Stand-in for the maker's risk-control SDK (TuringFD), not served: Peanut, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Peanut {

    public long delayedTime;

    public long firstTime;

    public boolean newDevice;

    public static Peanut defaultState() { return null; }
}

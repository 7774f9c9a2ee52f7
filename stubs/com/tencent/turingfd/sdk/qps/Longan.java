// Stand-in for the maker's risk-control SDK (TuringFD), not served: Longan, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Longan {

    public int type;

    public Object encode() { return null; }

    public Longan() {}

    public Longan(String name, int type, Grape grape) {}
}

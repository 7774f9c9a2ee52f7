// Stand-in for the maker's risk-control SDK (TuringFD), not served: Norma, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Norma {

    public Norma() {}

    public Norma(Pegasus pegasus, Object extra) {}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Lyra, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Lyra {

    public Lyra() {}

    public Lyra(String name, Pegasus pegasus) {}
}

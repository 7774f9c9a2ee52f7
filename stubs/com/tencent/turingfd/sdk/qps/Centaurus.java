// Stand-in for the maker's risk-control SDK (TuringFD), not served: Centaurus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Centaurus {

    public static Centaurus getInstance() { return INSTANCE; }

    private static final Centaurus INSTANCE = new Centaurus();

    public Chamaeleon send(int p0, int p1, int p2, Object p3, Object p4, byte[] p5, long p6) { return null; }
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Centaurus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Centaurus {

    public static Centaurus getInstance() { return INSTANCE; }

    private static final Centaurus INSTANCE = new Centaurus();

    public Chamaeleon send(int cmdId, int responseCmdId, int option, Object head, Object extra, byte[] payload, long timeoutMillis) { return null; }
}

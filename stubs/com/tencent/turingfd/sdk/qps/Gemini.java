// Stand-in for the maker's risk-control SDK (TuringFD), not served: Gemini, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Gemini {

    public static Holder holder;

    public interface Holder {
    }

    public Handler handler;

    public interface Handler {
    
    void postDelayed(Lyra p0, long p1);
}
}

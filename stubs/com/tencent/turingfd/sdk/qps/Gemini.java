// Stand-in for the maker's risk-control SDK (TuringFD), not served: Gemini, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Gemini {

    public static final Holder holder = new Holder();

    /** Gives the one instance, made on first use. */
    public static class Holder {
        private Gemini instance;

        public synchronized Gemini get() {
            if (instance == null) {
                instance = new Gemini();
            }
            return instance;
        }
    }

    public Handler handler;

    public interface Handler {
    
    void postDelayed(Lyra task, long delayMillis);
}
}

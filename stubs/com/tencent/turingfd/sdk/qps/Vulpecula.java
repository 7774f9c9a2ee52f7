// Stand-in for the maker's risk-control SDK (TuringFD), not served: Vulpecula, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Vulpecula {

    public static final Holder holder = new Holder();

    /** Gives the one instance, made on first use. */
    public static class Holder {
        private Vulpecula instance;

        public synchronized Vulpecula get() {
            if (instance == null) {
                instance = new Vulpecula();
            }
            return instance;
        }
    }

    public static TrustedHashes trustedHashes;

    public interface TrustedHashes {
    
    Object contains(String hash);
}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: UrsaMajor, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class UrsaMajor {

    public static final Holder holder = new Holder();

    /** Gives the one instance, made on first use. */
    public static class Holder {
        private UrsaMajor instance;

        public synchronized UrsaMajor get() {
            if (instance == null) {
                instance = new UrsaMajor();
            }
            return instance;
        }
    }
    public static class Batch {
    
    public Object data;

    public Object paths;
}
}

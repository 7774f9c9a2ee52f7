// Stand-in for the maker's risk-control SDK (TuringFD), not served: UrsaMajor, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class UrsaMajor {

    public static Holder holder;

    public interface Holder {
    }
    public static class Batch {
    
    public Object data;

    public Object paths;
}
}

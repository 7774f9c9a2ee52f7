// Stand-in for the maker's risk-control SDK (TuringFD), not served: class UrsaMajor, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class UrsaMajor {

    public static Object holder;
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Ara, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Ara {

    public static Object lock;

    public static Object defaultConfig;
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Damson, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Damson {

    public static String label;

    public Object key;

    public Object value;
}

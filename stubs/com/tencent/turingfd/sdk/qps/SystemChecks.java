// Stand-in for the maker's risk-control SDK (TuringFD), not served: SystemChecks, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class SystemChecks {

    public static Object collect() { return null; }
}

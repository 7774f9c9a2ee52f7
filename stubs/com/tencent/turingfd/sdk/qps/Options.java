// Stand-in for the maker's risk-control SDK (TuringFD), not served: Options, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.Map;

public class Options {

    public Map<Integer, String> extras;
}

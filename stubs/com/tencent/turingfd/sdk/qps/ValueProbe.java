// Stand-in for the maker's risk-control SDK (TuringFD), not served: ValueProbe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class ValueProbe {

    public static Object read(Context context) { return null; }
}

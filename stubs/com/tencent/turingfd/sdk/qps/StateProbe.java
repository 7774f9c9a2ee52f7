// Stand-in for the maker's risk-control SDK (TuringFD), not served: StateProbe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class StateProbe {

    public static int probe(Context context) { return 0; }
}

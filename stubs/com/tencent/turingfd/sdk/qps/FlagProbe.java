// Stand-in for the maker's risk-control SDK (TuringFD), not served: FlagProbe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class FlagProbe {

    public static int count(Context context) { return 0; }
}

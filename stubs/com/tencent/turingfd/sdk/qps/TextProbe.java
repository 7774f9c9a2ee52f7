// Stand-in for the maker's risk-control SDK (TuringFD), not served: TextProbe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class TextProbe {

    public static Object read(Context context) { return null; }
}

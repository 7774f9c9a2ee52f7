// Stand-in for the maker's risk-control SDK (TuringFD), not served: Persimmon, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Persimmon {

    public static final Persimmon instance = new Persimmon();

    public boolean isEnabled(Context context) { return false; }

    public Object getConfig(Context context) { return null; }
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: EnvironmentChecks, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class EnvironmentChecks {

    public static Object collect(Context context) { return null; }
}

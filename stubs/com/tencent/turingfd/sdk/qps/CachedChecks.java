// Stand-in for the maker's risk-control SDK (TuringFD), not served: CachedChecks, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

import java.util.ArrayList;

public class CachedChecks {

    public static ArrayList<Damson> cache;

    public static Object collect(Context context) { return null; }
}

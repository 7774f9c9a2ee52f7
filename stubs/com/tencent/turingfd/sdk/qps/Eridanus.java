// Stand-in for the maker's risk-control SDK (TuringFD), not served: Eridanus, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Eridanus {

    public static String resolve(Context context, String name) { return null; }

    public static String getSignature(Context context, String packageName) { return null; }
}

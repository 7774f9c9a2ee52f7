// Stand-in for the maker's risk-control SDK (TuringFD), not served: Apricot, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Apricot {

    public static Apricot getInstance() { return INSTANCE; }

    private static final Apricot INSTANCE = new Apricot();

    public void onPaused(String p0) {}

    public void onResumed(Context p0, String p1, int p2, Arbutus p3) {}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Apricot, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Apricot {

    public static Apricot getInstance() { return INSTANCE; }

    private static final Apricot INSTANCE = new Apricot();

    public void onPaused(String name) {}

    public void onResumed(Context context, String name, int type, Arbutus receiver) {}
}

// Stand-in for the maker's risk-control SDK (TuringFD), not served: Pineapple, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Pineapple {

    public static Pineapple instance;

    public void setState(int p0, int p1) {}

    public void load(Context p0) {}

    public boolean isEnabled(int p0) { return false; }

    public Object encodeStates() { return null; }
}

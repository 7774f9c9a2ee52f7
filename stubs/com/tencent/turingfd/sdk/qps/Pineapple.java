// Stand-in for the maker's risk-control SDK (TuringFD), not served: Pineapple, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Pineapple {

    public static Pineapple instance;

    public void setState(int id, int state) {}

    public void load(Context context) {}

    public boolean isEnabled(int id) { return false; }

    public Object encodeStates() { return null; }
}

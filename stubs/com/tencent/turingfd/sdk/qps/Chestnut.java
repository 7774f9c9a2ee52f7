// Stand-in for the maker's risk-control SDK (TuringFD), not served: Chestnut, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Chestnut {

    public static Holder holder;

    public interface Holder {
    }

    public Object lock;

    public String getCounterPath(Context p0) { return null; }
}

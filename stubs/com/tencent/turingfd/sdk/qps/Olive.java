// Stand-in for the maker's risk-control SDK (TuringFD), not served: Olive, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Olive {

    public static final Olive instance = new Olive();

    public Config config = new Config();

    public static class Config {
        public int retryCount = 1;
    }

    public Mangosteen fetchDeviceId(Context p0, boolean p1, boolean p2, int p3) { return null; }

    public void handleResult(Mangosteen p0, boolean p1) {}

    public Peach store;

    public Loading loading;

    public interface Loading {
    
    void set(Boolean p0);
}

    public Object getDeviceId(Context p0, boolean p1, int p2) { return null; }
}

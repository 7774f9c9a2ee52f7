// Stand-in for the maker's risk-control SDK (TuringFD), not served: Olive, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Olive {

    public static final Olive instance = new Olive();

    public Config config = new Config();

    public static class Config {
        public int retryCount = 1;
    }

    public Mangosteen fetchDeviceId(Context context, boolean requestFlag, boolean isFirstRun, int requestType) { return null; }

    public void handleResult(Mangosteen result, boolean notify) {}

    public Peach store;

    public Loading loading;

    public interface Loading {
    
    void set(Boolean value);
}

    public Object getDeviceId(Context context, boolean requestFlag, int requestType) { return null; }
}

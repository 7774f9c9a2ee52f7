// Stand-in for the maker's risk-control SDK (TuringFD), not served: Chestnut, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Chestnut {

    public static final Holder holder = new Holder();

    /** Gives the one instance, made on first use. */
    public static class Holder {
        private Chestnut instance;

        public synchronized Chestnut get() {
            if (instance == null) {
                instance = new Chestnut();
            }
            return instance;
        }
    }

    public Object lock;

    public String getCounterPath(Context context) { return null; }
}

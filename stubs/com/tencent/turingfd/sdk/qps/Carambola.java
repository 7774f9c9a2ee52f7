// Stand-in for the maker's risk-control SDK (TuringFD), not served: Carambola, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.os.Handler;

public class Carambola {

    public static final Holder holder = new Holder();

    /** Gives the one instance, made on first use. */
    public static class Holder {
        private Carambola instance;

        public synchronized Carambola get() {
            if (instance == null) {
                instance = new Carambola();
            }
            return instance;
        }
    }

    public Serpens.ResultListener listener;

    public boolean running;

    public Object task;

    public Cantaloupe buffer;

    public final java.util.List<Object> records = new java.util.ArrayList<>();

    public Handler handler;

    /** One pass of the detection loop; the native detector is absent, so a pass collects nothing. */
    public Runnable loop = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void bind(Handler handler, Serpens.ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}

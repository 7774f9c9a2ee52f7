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

    public Object listener;

    public boolean running;

    public Object task;

    public Cantaloupe buffer;

    public Records records;

    public interface Records {
    
    void clear();
}

    public Object handler;

    public Runnable loop;

    public void bind(Handler p0, ResultListener p1) {}
}

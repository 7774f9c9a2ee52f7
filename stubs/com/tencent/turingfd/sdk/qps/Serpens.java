// Stand-in for the maker's risk-control SDK (TuringFD), not served: Serpens, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

import android.os.Handler;

public class Serpens {

    public static final Holder holder = new Holder();

    /** Gives the one instance, made on first use. */
    public static class Holder {
        private Serpens instance;

        public synchronized Serpens get() {
            if (instance == null) {
                instance = new Serpens();
            }
            return instance;
        }
    }

    public int sceneId;

    public Object task;
    /** Hands the detector's results of the current task back to this instance. */
    public class ResultListener {
        public Object getTask() {
            return task;
        }
    }

    public Handler handler;

    /** Set once the preparation (Solar) has run. */
    public final java.util.concurrent.atomic.AtomicBoolean prepared = new java.util.concurrent.atomic.AtomicBoolean();

    public Context context;

    public static ITuringDeviceInfoProvider settings;

    public static int sensorFlags;

    public static int sensorTypes;

    public boolean upload(Phoenix listener, Codlin report) { return false; }
}

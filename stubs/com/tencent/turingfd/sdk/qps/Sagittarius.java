// Stand-in for the maker's risk-control SDK (TuringFD), not served: a detection task and its settings.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

public class Sagittarius {

    public static class Builder {
        public final Context context;
        public final int source;
        public long period;
        public Grape trigger;
        public Norma callback;
        public int eventType;

        public Builder(Context context, int source) {
            this.context = context;
            this.source = source;
        }
    }

    public final Builder builder;
    public int sceneId;

    public Sagittarius(Builder builder) {
        this.builder = builder;
        this.sceneId = builder.source;
    }
}

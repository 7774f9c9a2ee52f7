/*
 * Builder carries the settings. build fills in a missing executor from providerFactory and returns
 * a DefaultSharkEngine that keeps this builder object, so the builder's fields are read later,
 * when init runs.
 */
package com.tencent.tmf.shark.core;

import android.content.Context;
import android.os.Handler;

import com.tencent.shark.engine.GuidProvider;
import com.tencent.shark.engine.SharkProviderFactory;

/**
 * Builds the engine. The builder's fields are the settings SharkService fills in.
 */
public final class SharkFactory {

    private SharkFactory() {
    }

    /**
     * The Builder constructor is package-private, so code outside this package can only get a
     * builder here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        final Context context;
        public boolean logcatEnabled;
        public int envFlag;
        public String packageKey;
        public String mainTag;
        public SharkInfoProvider infoProvider;
        public SharkProviderFactory providerFactory;
        public boolean createdOnMainThread;
        public boolean callbackOnMainThread;
        public boolean debugMode;
        public Handler extraHandler;
        public TaskExecutor executor;
        public boolean useBackupServer;
        public GuidProvider guidProvider;
        public int connectMode;
        public boolean strictMode;
        public int heartbeatInterval;
        public boolean enableReport;

        Builder(Context context) {
            this.context = context;
        }

        public DefaultSharkEngine build() {
            // An executor the caller set is kept; with neither an executor nor a providerFactory
            // it stays null.
            if (executor == null && providerFactory != null) {
                executor = providerFactory.createExecutor();
            }
            return new DefaultSharkEngine(this);
        }
    }
}

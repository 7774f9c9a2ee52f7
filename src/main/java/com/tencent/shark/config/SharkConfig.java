package com.tencent.shark.config;

import android.content.Context;

import com.tencent.shark.engine.GuidProvider;

/**
 * Process-wide state of the network client: the application context, the id provider, and the
 * switches offlineMode (slow links: requests get 10 s instead of 5 s, and cached offline
 * entries are shown) and longTimeout (the local recommend page waits longer).
 */
public final class SharkConfig {

    public static boolean offlineMode = false;
    public static boolean longTimeout = false;

    private static Context appContext;
    private static final GuidProvider idProvider = new GuidProvider();

    private SharkConfig() {
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static GuidProvider getIdProvider() {
        return idProvider;
    }
}

package com.tencent.base;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Sets up the base SDK for the application: hands the application context to SdkGlobals, where the
 * SDK's classes read it from.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkGlobals.appContext = app;
        SdkGlobals.context = app;
    }
}

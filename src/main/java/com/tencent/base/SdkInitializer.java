package com.tencent.base;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Sets up the base SDK for the application: hands the application context to every holder that
 * the SDK's classes read it from.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkGlobals.appContext = app;
        SdkGlobals.context = app;
        com.tencent.qqpim.sdk.core.app.AppContext.context = app;
        com.tencent.qqpim.sdk.core.context.AppContext.context = app;
        com.tencent.qqpim.sdk.base.context.AppContext.appContext = app;
        com.tencent.qqpim.sdk.base.context.AppContext.context = app;
        com.tencent.qqpim.sdk.app.context.AppContext.context = app;
        com.tencent.qqpim.sdk.common.context.AppContext.context = app;
        com.tencent.qqpim.sdk.core.context.ContextHolder.context = app;
        com.tencent.qqpim.sdk.core.context.ContextHolder.appContext = app;
        com.tencent.qqpim.sdk.config.context.ContextHolder.context = app;
        com.tencent.qqpim.sdk.core.app.TransferRole.appContext = app;
        com.tencent.qqpim.sdk.core.global.TransferRole.context = app;
    }
}

package com.tencent.qqpim.sdk.config;

import android.content.Context;

/**
 * Process-wide globals of the base SDK: the application context, set by TApplication.onCreate
 * (and by services started in their own process) before any other SDK class is used.
 */
public final class SdkGlobals {

    public static Context appContext;

    /** The same application context, under the name some callers use; set by SdkInitializer. */
    public static Context context;

    /** Whether the SDK was switched on by the application. */
    public static boolean enabled;

    private SdkGlobals() {
    }
}

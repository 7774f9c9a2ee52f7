package com.tencent.qqpim.sdk.core.context;

import android.content.Context;

/**
 * Holder of the application context under the name these callers use; SdkInitializer sets it.
 */
public final class ContextHolder {

    public static Context context;

    public static Context appContext;

    private ContextHolder() {
    }
}

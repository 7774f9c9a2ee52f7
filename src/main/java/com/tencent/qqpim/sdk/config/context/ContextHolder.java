package com.tencent.qqpim.sdk.config.context;

import android.content.Context;

/**
 * Holder of the application context under the name these callers use; SdkInitializer sets it.
 */
public final class ContextHolder {

    public static Context context;

    private ContextHolder() {
    }
}

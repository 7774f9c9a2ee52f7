package com.tencent.qqpim.sdk.common.context;

import android.content.Context;

/**
 * Holder of the application context under the name these callers use; SdkInitializer sets it.
 */
public final class AppContext {

    public static Context context;

    private AppContext() {
    }
}

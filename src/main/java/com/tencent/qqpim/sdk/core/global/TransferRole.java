package com.tencent.qqpim.sdk.core.global;

import android.content.Context;

/**
 * Holder of the application context under the name these callers use; SdkInitializer sets it.
 */
public final class TransferRole {

    public static Context context;

    private TransferRole() {
    }
}

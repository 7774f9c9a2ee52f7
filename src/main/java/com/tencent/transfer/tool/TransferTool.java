package com.tencent.transfer.tool;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Helpers of the photo screens: trace logs where the caller is, release frees the decoded
 * pictures that those screens left in memory.
 */
public final class TransferTool {
    private static final String TAG = "TransferTool";

    private TransferTool() {
    }

    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length > 3) {
            Log.d(TAG, stack[3].toString());
        }
    }

    /** Main thread only, as when a screen is destroyed. */
    public static void release() {
        Glide.get(SdkGlobals.appContext).clearMemory();
    }
}

package com.tencent.qqpimsecure.pushcore.common;

import android.content.Context;

public final class PushUtils {
    private static Context context;
    private static int allowedUid;

    private PushUtils() {
    }

    /** Keeps the application context; only this app's uid may then call its process channel. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        allowedUid = context.getApplicationInfo().uid;
    }

    public static Context getContext() {
        return context;
    }

    /** The uid allowed to call, or 0 before init (then any caller is taken). */
    public static int getAllowedUid() {
        return allowedUid;
    }
}

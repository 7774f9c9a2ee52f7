package com.tencent.tmf.a.a;

import android.content.Context;

import com.tencent.tmf.shark.core.DefaultSharkEngine;

/** The app context, and the permission that the shark broadcasts are limited to. */
public final class w {

    private w() {
    }

    public static Context c() {
        return DefaultSharkEngine.getContext();
    }

    /**
     * None: the broadcasts already name this package (setPackage), so no other app receives them,
     * and the app declares no permission of its own for them.
     */
    public static String d() {
        return null;
    }
}

package com.tencent.wscl.base.device;

import android.content.Context;

/**
 * Loads a native library of the app; false when it is not there.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static boolean loadLibrary(String name, Context context) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}

/*
 * Turns a caught throwable into a crash only while the debug flag is set, and otherwise ignores
 * it.
 */
package com.tencent.ep.booster.control;

public final class BoosterDebug {

    private static boolean debugEnabled = false;

    public static void rethrowIfDebug(Throwable e) {
        if (debugEnabled) {
            throw new RuntimeException(e);
        }
    }

}

/*
 * Forwards activity resume and pause events to the checker that PermissionHolder.getChecker
 * returns at the time of the call. A null activity or a null checker makes the dispatch a no-op.
 * The forwarding itself is stateless, so the two dispatch methods can be called in any order.
 */
package com.tencent.qqpim.mpermission.mpermission.callback2;

import android.app.Activity;

import com.tencent.qqpim.mpermission.mpermission.PermissionHolder;

public class PermissionDispatcher {

    private static final String TAG = "b";

    public static void prepare() {
    }

    public static void release() {
    }

    public static void clear() {
    }

    public static void clear(Activity activity) {
    }

    public static void reset() {
    }

    public static void setUp() {
    }

    public static void tearDown() {
    }

    /**
     * A null activity returns before PermissionHolder is consulted at all.
     */
    public static void dispatchResume(Activity activity) {
        if (activity == null) {
            return;
        }
        if (PermissionHolder.getChecker() != null) {
            PermissionHolder.getChecker().onResume(activity);
        }
    }

    public static void dispatchPause(Activity activity) {
        if (activity == null) {
            return;
        }
        if (PermissionHolder.getChecker() != null) {
            PermissionHolder.getChecker().onPause(activity);
        }
    }

}

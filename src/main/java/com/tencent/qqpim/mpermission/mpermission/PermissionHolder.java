/*
 * Holds two process-wide static slots, a PermissionCallback checker and a settings Callback, with
 * plain fields and no synchronization, so the last value set wins.
 * PermissionRequester.checkCallback reads the settings slot to report READ_PHONE_STATE grants, and
 * skips that step when the slot is null.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.mpermission.callback.Callback;
import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionCallback;

public final class PermissionHolder {

    private static PermissionCallback checker;
    private static Callback settings;


    public static void setChecker(PermissionCallback checker) {
        PermissionHolder.checker = checker;
    }

    public static PermissionCallback getChecker() {
        return checker;
    }

    public static void setSettings(Callback settings) {
        PermissionHolder.settings = settings;
    }

    public static Callback getSettings() {
        return settings;
    }

}

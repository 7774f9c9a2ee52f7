/*
 * Installs an ActivityPermissionListener as PermissionHolder's checker, so activity resume and
 * pause events start being counted.
 */
package com.tencent.transfer.permission;

import com.tencent.qqpim.mpermission.mpermission.PermissionHolder;

/**
 * register permission listener.
 *
 */

public final class PermissionRegistry {


    /**
     * registration.
     */
    public static void register() {
        PermissionHolder.setChecker(new ActivityPermissionListener());
    }


}

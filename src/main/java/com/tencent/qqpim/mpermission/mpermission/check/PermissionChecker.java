/*
 * Common interface: given a context and permission names, return one yes-or-no result.
 */
package com.tencent.qqpim.mpermission.mpermission.check;

import android.content.Context;

public interface PermissionChecker {
    boolean check(Context context, String... permissions);
}

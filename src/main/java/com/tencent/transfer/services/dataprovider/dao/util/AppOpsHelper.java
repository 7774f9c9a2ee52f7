package com.tencent.transfer.services.dataprovider.dao.util;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * From Android 4.4 an app that is not the default SMS app may only write messages while the
 * WRITE_SMS app-op is allowed for it. This asks AppOpsManager (a hidden call, so through
 * reflection) to allow it; where the system refuses, nothing changes.
 */
public final class AppOpsHelper {

    /** AppOpsManager.OP_WRITE_SMS. */
    private static final int OP_WRITE_SMS = 15;

    private AppOpsHelper() {
    }

    /** Returns whether the op could be set to allowed. */
    public static boolean tryAllowAppOps(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager == null) {
                return false;
            }
            Method setMode = AppOpsManager.class.getMethod("setMode", int.class, int.class,
                    String.class, int.class);
            setMode.invoke(manager, OP_WRITE_SMS, context.getApplicationInfo().uid,
                    context.getPackageName(), AppOpsManager.MODE_ALLOWED);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}

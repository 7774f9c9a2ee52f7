/*
 * Judges notifications by NotificationManagerCompat.areNotificationsEnabled on the application
 * context. Both flags return false, so stored helper or user results never override it.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionChecker extends SpecialPermissionChecker {


    private static final String TAG = "e";

    public NotificationPermissionChecker() {
        super("NOTIFICATION");
    }

    @Override
    boolean judgeByHelper(Context context) {
        final NotificationManagerCompat compat = NotificationManagerCompat.from(context.getApplicationContext());
        return compat.areNotificationsEnabled();
    }

    @Override
    public boolean isJudgedByHelper() {
        return false;
    }

    @Override
    public boolean isJudgedByUser() {
        return false;
    }

}

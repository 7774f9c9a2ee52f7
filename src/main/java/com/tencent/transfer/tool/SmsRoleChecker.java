package com.tencent.transfer.tool;

import android.content.Context;

import com.tencent.transfer.smspermission.DefaultSmsHelper;

/**
 * Questions about the default-SMS role that the SMS import screens ask.
 */
public final class SmsRoleChecker {

    private SmsRoleChecker() {}

    /** Whether this app is the default SMS app now. */
    public static boolean hasSmsRole(Context context) {
        return DefaultSmsHelper.isDefaultSmsApp(context);
    }

    /** Writing messages needs the role only where the role exists (API 19 on). */
    public static boolean needCheckSmsPermission(Context context) {
        return DefaultSmsHelper.isSupported(context);
    }
}

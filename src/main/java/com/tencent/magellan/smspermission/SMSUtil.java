package com.tencent.magellan.smspermission;

import android.app.Activity;
import android.content.Context;

/**
 * What importing messages needs: the SMS permissions and the default SMS app role.
 */
public final class SMSUtil {

    private SMSUtil() {
    }

    /** Whether messages can be read and written now. */
    public static boolean canSendAndRead(Context context) {
        return SmsPermissionHelper.hasPermission(context) && SmsPermissionHelper.isDefaultSmsApp(context);
    }

    /** Whether the app must first become the default SMS app. */
    public static boolean isDefaultSmsRequired(Context context) {
        return SmsPermissionHelper.isSupported(context) && !SmsPermissionHelper.isDefaultSmsApp(context);
    }

    public static void requestDefaultSmsApp(Activity activity, int requestCode) {
        SmsPermissionHelper.requestSmsPermission(activity, requestCode);
    }
}

package com.tencent.magellan.smspermission;

import android.app.Activity;

/**
 * Asks for the default SMS app role; the result comes to the activity's onActivityResult.
 */
public final class SmsPermissionRequester {

    private SmsPermissionRequester() {
    }

    public static void request(Activity activity, int requestCode) {
        SmsPermissionHelper.requestSmsPermission(activity, requestCode);
    }
}

package com.tencent.transfer.smspermission;

import android.content.Context;
import android.content.Intent;

/**
 * Used by the default-SMS entry points (compose, receivers, send service): they only ask for the
 * role while the app does not hold it.
 */
public final class SmsRoleHelper {

    private SmsRoleHelper() {}

    public static boolean shouldRequest(Context context) {
        return DefaultSmsHelper.isSupported(context) && !DefaultSmsHelper.isDefaultSmsApp(context);
    }

    public static void requestDefault(Context context) {
        try {
            Intent intent = DefaultSmsHelper.createRequestIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

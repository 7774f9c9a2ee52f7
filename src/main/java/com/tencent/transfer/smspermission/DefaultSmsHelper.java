package com.tencent.transfer.smspermission;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;

/**
 * The default-SMS-app role, which writing received messages needs: whether the device has the
 * role, whether this app holds it, and the system request for it.
 */
public final class DefaultSmsHelper {

    private DefaultSmsHelper() {}

    /** The default SMS app exists from API 19 on. */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isDefaultSmsApp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_SMS);
        }
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    /** The system intent that asks the user to make this app the default SMS app. */
    public static Intent createRequestIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            if (roleManager != null) {
                return roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
            }
        }
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.getPackageName());
        return intent;
    }

    public static void requestDefaultSmsApp(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(createRequestIntent(activity), requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

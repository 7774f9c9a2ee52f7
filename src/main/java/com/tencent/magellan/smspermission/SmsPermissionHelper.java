package com.tencent.magellan.smspermission;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;

/**
 * SMS access of the app: the runtime SMS permissions, and the default SMS app role that writing
 * messages needs.
 */
public final class SmsPermissionHelper {

    static final String[] SMS_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS};

    private SmsPermissionHelper() {
    }

    /** The default SMS app exists since KitKat. */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Whether the SMS read and send permissions are granted. */
    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSmsPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean isSmsPermissionGranted(Context context) {
        return hasPermission(context);
    }

    /** Whether this app is the default SMS app, which restoring (writing) messages needs. */
    public static boolean isDefaultSmsApp(Context context) {
        if (!isSupported(context)) {
            return true;
        }
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    public static boolean isSmsRecoverGranted(Context context) {
        return isDefaultSmsApp(context);
    }

    /** Asks the user for the SMS runtime permissions. */
    public static void requestPermission(Activity activity) {
        activity.requestPermissions(SMS_PERMISSIONS, 0);
    }

    /** Asks the user to make this app the default SMS app; the result comes to onActivityResult. */
    public static void requestSmsPermission(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = activity.getSystemService(RoleManager.class);
            intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
        } else {
            intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.getPackageName());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the system page where the default SMS app is chosen. */
    public static void openDefaultSmsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens this app's page of the system settings, where its permissions are switched. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void openSmsPermissionSetting(Activity activity) {
        openAppSettings(activity);
    }
}

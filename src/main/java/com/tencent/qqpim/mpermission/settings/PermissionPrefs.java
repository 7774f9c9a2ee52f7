/*
 * Stores a granted flag for each permission as a boolean in the private SettingInfo_permission
 * SharedPreferences file, keyed by the permission string; a key that was never set reads as false.
 */
package com.tencent.qqpim.mpermission.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class PermissionPrefs {

    /**
     * 判断某项权限是否开启
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        SharedPreferences preferences = context.getSharedPreferences("SettingInfo_permission", Context.MODE_PRIVATE);
        return preferences.getBoolean(permission, false);
    }

    /**
     * 设置权限到SharedPreferences
     */
    public static void setPermissionGranted(Context context, String permission, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SettingInfo_permission", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean(permission, value);
                // Unlike apply, commit writes synchronously and blocks the calling thread until
                // the value is saved.
                editor.commit();
            }
        }
    }

}

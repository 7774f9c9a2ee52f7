/*
 * Judges permissions through the AppOps service rather than the runtime grant state. check wraps
 * the varargs in a list for hasAppOpsPermission. That method maps each known permission name to an
 * AppOps operation string and asks checkOpNoThrow about it for this app's uid and package. The
 * first operation whose mode is not MODE_ALLOWED makes the result false. Unmapped names are
 * skipped, and empty input, SDK below 23, a missing AppOpsManager or any exception all yield true.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionChecker;

import java.util.Arrays;
import java.util.List;

/**
 * 通过AppOps是否允许检测权限
 */
public class AppOpsPermissionChecker implements PermissionChecker {
    private static final String TAG = "a";

    public AppOpsPermissionChecker() {
        LogUtil.warn("AppOpsPermissionChecker");
    }

    @Override
    public final boolean check(Context context, String... permissions) {
        List<String> permissionList = Arrays.asList(permissions);
        return AppOpsPermissionChecker.hasAppOpsPermission(context, permissionList);
    }

    /**
     * 检测指定权限是否可用
     */
    private static boolean hasAppOpsPermission(Context context, List<String> list) {

        /**
         * 空集合即为true
         */
        if (list == null || list.size() == 0) {
            return true;
        }

        // Below SDK 23 (M), every list counts as allowed without querying AppOps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Any exception from the service lookup or the op checks is caught and logged, and the
        // method then falls through to return true.
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The op is checked for the app's own uid, taken from its ApplicationInfo.
            int uid = applicationInfo.uid;
            if (appOpsManager != null) {
                for (String permission : list) {

                    // An empty string marks an unmapped permission. The chain below covers
                    // nineteen names; any other name keeps the empty value, is skipped by the
                    // isEmpty test and so can never fail the check. Supporting another permission
                    // means adding a branch here.
                    String permissionOpsName = "";
                    if ("android.permission.READ_SMS".equals(permission)) {
                        permissionOpsName = "android:read_sms";

                    } else if ("android.permission.WRITE_CALL_LOG".equals(permission)) {
                        permissionOpsName = "android:write_call_log";

                    } else if ("android.permission.READ_CALL_LOG".equals(permission)) {
                        permissionOpsName = "android:read_call_log";

                    } else if ("android.permission.READ_CONTACTS".equals(permission)) {
                        permissionOpsName = "android:read_contacts";

                    } else if ("android.permission.WRITE_CONTACTS".equals(permission)) {
                        permissionOpsName = "android:write_contacts";

                    } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                        permissionOpsName = "android:write_external_storage";

                    } else if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                        permissionOpsName = "android:read_external_storage";

                    } else if ("android.permission.CAMERA".equals(permission)) { // 拍照权限
                        permissionOpsName = "android:camera";

                    } else if ("android.permission.ACCESS_COARSE_LOCATION".equals(permission)) { // 基于网络的定位权限
                        permissionOpsName = "android:coarse_location";

                    } else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {  // 定位权限
                        permissionOpsName = "android:fine_location";

                    } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                        permissionOpsName = "android:read_phone_state";
                    } else if (Manifest.permission.READ_CALENDAR.equals(permission)) {
                        permissionOpsName = "android:read_calendar";
                    } else if (Manifest.permission.WRITE_CALENDAR.equals(permission)) {
                        permissionOpsName = "android:write_calendar";
                    } else if (Manifest.permission.GET_ACCOUNTS.equals(permission)) {
                        permissionOpsName = "android:get_accounts";
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                        permissionOpsName = "android:record_audio";
                    } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
                        permissionOpsName = "android:call_phone";
                    } else if (Manifest.permission.PROCESS_OUTGOING_CALLS.equals(permission)) {
                        permissionOpsName = "android:process_outgoing_calls";
                    } else if (Manifest.permission.RECEIVE_MMS.equals(permission)) {
                        permissionOpsName = "android:receive_mms";
                    } else if (Manifest.permission.RECEIVE_WAP_PUSH.equals(permission)) {
                        permissionOpsName = "android:receive_wap_push";
                    }

                    // For example, CAMERA maps to android:camera. If its mode is MODE_IGNORED, the
                    // method returns false at once and later permissions are not examined.
                    if (!TextUtils.isEmpty(permissionOpsName)) {
                        String op = AppOpsManager.permissionToOp(permission);
                        int permissionOPS = appOpsManager.checkOpNoThrow(permissionOpsName, uid,
                                context.getPackageName());
                        LogUtil.error("check op " + permission + " field"
                                + " : " + permissionOpsName + "  opsMode:" + permissionOPS);
                        // Only MODE_ALLOWED passes, so ignored, errored and default modes all
                        // count as denied.
                        if (permissionOPS != AppOpsManager.MODE_ALLOWED) {
                            LogUtil.error("Result FALSE : check op " + permission + "  perm:" + permissionOPS);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
        }
        // Reached when every mapped op was allowed, when no name mapped, or after a caught
        // exception.
        return true;
    }
}

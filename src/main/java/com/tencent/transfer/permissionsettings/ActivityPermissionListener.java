/*
 * Carries out the two actions of a permission row for PermissionSettingActivity. It either
 * requests the item's permissions through PermissionRequester, with a PermissionCallback bound to
 * the item's code, or opens the app's system details page so the user can change them by hand.
 * Each action reports a usage count first.
 */
package com.tencent.transfer.permissionsettings;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class ActivityPermissionListener implements PermissionAdapter.PermissionListener
{

    final PermissionSettingActivity activity;

    ActivityPermissionListener(PermissionSettingActivity activity)
    {
        this.activity = activity;
    }

    // 请求权限
    @Override
    public final void requestPermission(PermissionItem item)
    {
        // 获取要请求的权限和对应的 request code 码
        String[] permissions = item.permissions;
        // The code is handed to PermissionCallback so the result can be matched back to its row
        // through itemsByCode.
        int requestCode = item.code;
        StatReporter.reportCount(91429);

        // 获取权限请求类
        new PermissionRequester.RequestBuilder()
                .setActivity(activity)          // 传入当前容器
                .setPermissions(permissions)    // 传入需要的权限
                .setCallback(new PermissionCallback(this, requestCode)) // 设置处理结果回调
                .build().request();             // 开始 build 并请求权限
    }

    // 跳转到系统配置页面的 Activity
    @Override
    public final void openSettings(PermissionItem item)
    {
        // The count reported depends on whether the item is checkable. ItemClickListener only
        // sends a checkable item here once it is granted.
        if (item.checkable)
        {
            StatReporter.reportCount(91428);
        }
        else
        {
            StatReporter.reportCount(91431);
        }
        try
        {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", SdkGlobals.appContext.getPackageName(), null));
            // The activity's onActivityResult watches for request code 111, so returning from this
            // page refreshes every row.
            activity.startActivityForResult(i, 111);
        }
        catch (Exception e)
        {
            // If the settings intent cannot be started, the user sees a toast instead.
            e.printStackTrace();
            ToastUtil.showToast(R.string.system_settings_error_toast);
        }
    }
}

/*
 * Receives the result of one permission request. On a grant it marks the item with the stored code
 * as granted, reports a usage count, and posts a GrantedRunnable to the UI thread to re-check and
 * redraw every row. On a denial it re-checks all rows directly.
 */
package com.tencent.transfer.permissionsettings;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class PermissionCallback implements PermissionRequester.RequestCallback
{

    final ActivityPermissionListener outer;
    final int requestCode;


    PermissionCallback(ActivityPermissionListener outer, int requestCode)
    {
        this.outer = outer;
        this.requestCode = requestCode;
    }

    @Override
    public final void onGranted()
    {
        // 矫正权限选项
        PermissionItem item = outer.activity.itemsByCode.get(requestCode); // 获取对应的权限
        // An unknown code is ignored here; the refresh that follows re-checks checkable items
        // anyway.
        if (item != null)
        {
            // 标记为已授权
            item.granted = true;
        }
        StatReporter.reportCount(91430);
        outer.activity.runOnUiThread(new GrantedRunnable(this));
    }

    @Override
    public final void onDenied(List<String> permissions)
    {
        // After a denial, every checkable row is re-checked so its button shows the current state.
        outer.activity.refreshPermissionStates();
    }
}

/*
 * Applies the result of one row's request to each list item with that name, then refreshes the
 * list. A denial that arrives with an empty denied list is treated as no change, and the item's
 * flag stays as it was.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.PermissionState;

import java.util.List;

final class ItemPermissionCallback implements PermissionRequester.RequestCallback {

    final ItemClickListener parent;
    final PermissionState item;

    ItemPermissionCallback(ItemClickListener itemClickListener, PermissionState state) {
        this.parent = itemClickListener;
        this.item = state;
    }

    @Override
    public final void onGranted() {
        LogUtil.warn("onAllow");
        for (PermissionItem permissionItem : parent.activity.items) {
            if (item.name.equals(permissionItem.name))
                permissionItem.granted = true;
        }
        // The adapter renders this same items list, so notifying it redraws the new granted state.
        parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDenied(List<String> deniedPermissions) {
        LogUtil.warn("onDeny : " + deniedPermissions);
        if (deniedPermissions.size() == 0)
            return;
        for (PermissionItem permissionItem : parent.activity.items) {
            if (item.name.equals(permissionItem.name))
                permissionItem.granted = false;
        }
        parent.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Handles a tap on one list row. It requests that row's permission and records which permission
 * may need a follow-up alert.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.PermissionState;
import com.tencent.qqpim.mpermission.mpermission.util.PermissionRegistry;

final class ItemClickListener implements PermissionItemAdapter.ItemActionListener {

    final PermissionRequestActivity activity;

    ItemClickListener(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionClick(int index) {
        // Row taps are ignored while the auto guide is pending; the row buttons are hidden during
        // that time as well.
        if (activity.hasAutoGuide)
            return;
        PermissionState item = activity.states.get(index);
        LogUtil.warn("onItemClick : " + item.name);
        // Only a dangerous permission with guide type 2 is remembered. While it stays ungranted,
        // onResume shows the alert on Xiaomi devices; any other tap clears the name to empty.
        if (item.guideType == 2
                && PermissionRegistry.isDangerous(item.name)) {
            activity.pendingPackage = item.name;
        } else
            activity.pendingPackage = "";
        new PermissionRequester.RequestBuilder()
                .setPermissions(new String[]{item.name})
                .setActivity(activity)
                .setCallback(new ItemPermissionCallback(this, item))
                .build()
                .request();
    }
}

/*
 * Handles the result for one guide-type-3 permission in the auto-guide chain. On grant or denial
 * it marks the state guided, records the outcome on each list item with the same name, and calls
 * openPermissionsByHelper. That call requests the next unguided permission or, when none is left,
 * restores the normal list.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.PermissionState;

import java.util.List;

final class AutoGuideCallback implements PermissionRequester.RequestCallback {

    final PermissionRequestActivity activity;
    final PermissionState state;

    AutoGuideCallback(PermissionRequestActivity activity, PermissionState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void onGranted() {
        LogUtil.warn("AUTO_GUIDE onAllow : " + state.name);
        // Must be set before the call below, or that call would pick this same state again and
        // repeat it endlessly.
        state.guided = true;
        for (PermissionItem permissionItem : activity.items) {
            if (permissionItem.name.equals(state.name))
                permissionItem.granted = true;
        }
        activity.openPermissionsByHelper();
    }

    @Override
    public final void onDenied(List<String> deniedList) {
        LogUtil.warn("AUTO_GUIDE onDeny : " + state.name);
        state.guided = true;
        for (PermissionItem permissionItem : activity.items) {
            if (permissionItem.name.equals(state.name))
                permissionItem.granted = false;
        }
        activity.openPermissionsByHelper();
    }
}

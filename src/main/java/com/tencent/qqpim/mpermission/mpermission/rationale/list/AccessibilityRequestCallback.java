/*
 * Receives the result of the accessibility request. A grant starts openPermissionsByHelper, which
 * walks the guide-type-3 permissions one at a time. A denial only logs, so the accessibility
 * button stays visible and the user can tap it again.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class AccessibilityRequestCallback implements PermissionRequester.RequestCallback {

    final AccessibilityClickListener clickListener;

    AccessibilityRequestCallback(AccessibilityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onGranted() {
        LogUtil.warn("ACCESSIBILITY_SERVICE : onAllowed");
        LogUtil.error("START ! openPermissionsByHelper");
        clickListener.activity.openPermissionsByHelper();
    }

    @Override
    public final void onDenied(List<String> permissions) {
        LogUtil.warn("ACCESSIBILITY_SERVICE : onDenied");
    }
}

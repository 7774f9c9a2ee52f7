/*
 * Answers the rationale dialog when request() shows it before any check, so each answer first runs
 * checkPermissions. If nothing is denied it calls onGranted directly. Otherwise confirm, or cancel
 * with ignoreRationaleCancel set, goes on to requestPermissions.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.rationale.dialog.RationaleConfig;

final class RationaleDialogCallback implements RationaleConfig.RationaleCallback {

    private final PermissionRequester requester;

    RationaleDialogCallback(PermissionRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void onConfirm() {
        requester.checkPermissions();
        if (requester.deniedPermissions.size() == 0) {
            if (requester.callback != null) {
                requester.callback.onGranted();
            }
            return;
        }
        requester.requestPermissions();
    }

    @Override
    public final void onCancel() {
        if (!requester.ignoreRationaleCancel) {
            requester.checkPermissions();
            if (requester.deniedPermissions.size() == 0) {
                if (requester.callback != null) {
                    requester.callback.onGranted();
                }
                return;
            }
            // Reports through checkCallback without prompting. It re-checks, and with no grant in
            // between it calls onDenied with the names just found.
            requester.checkCallback();
        } else {
            LogUtil.warn("mIgnoreRationaleDialogCancel");
            requester.checkPermissions();
            if (requester.deniedPermissions.size() == 0) {
                if (requester.callback != null) {
                    requester.callback.onGranted();
                }
                return;
            }
            requester.requestPermissions();
        }
    }
}

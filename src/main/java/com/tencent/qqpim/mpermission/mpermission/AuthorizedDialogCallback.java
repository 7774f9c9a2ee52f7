/*
 * Answers the rationale dialog in the default flow, where deniedPermissions is already filled
 * before the dialog shows. Confirm goes on to requestPermissions. Cancel reports the current state
 * through checkCallback, unless ignoreRationaleCancel is set; then cancel also goes on to the
 * request.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.rationale.dialog.RationaleConfig;

final class AuthorizedDialogCallback implements RationaleConfig.RationaleCallback {

    private final PermissionRequester requester;

    AuthorizedDialogCallback(PermissionRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void onConfirm() {
        LogUtil.warn("Authorized dialog : onNext");
        requester.requestPermissions();
    }

    @Override
    public final void onCancel() {
        LogUtil.warn("Authorized dialog : onCancel");
        if (!requester.ignoreRationaleCancel) {
            requester.checkCallback();
        } else {
            LogUtil.warn("mIgnoreRationaleDialogCancel");
            requester.requestPermissions();
        }
    }
}

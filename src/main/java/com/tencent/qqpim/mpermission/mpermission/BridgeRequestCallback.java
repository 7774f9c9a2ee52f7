/*
 * Completion callback for the single-permission route of PermissionRequester.requestPermissions.
 * When the dispatcher finishes, it re-checks the denied names and reports through checkCallback.
 * The type test only adds a log line and does not change the flow.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.bridgerequest.PermissionRequest;

final class BridgeRequestCallback implements PermissionRequest.Callback {

    private final PermissionRequester requester;

    BridgeRequestCallback(PermissionRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void onComplete() {
        LogUtil.warn("onBridgeRequestCallback");
        // 3 为自动引导类型
        if (requester.deniedPermissions.size() > 0 && requester.getPermissionType(requester.deniedPermissions.get(0)) == 3) {
            LogUtil.warn("TYPE :  AUTO_GUIDE");
        }
        requester.checkCallback();

    }
}

/*
 * Completion callback for the bridge request that asks for all denied names at once, used when
 * every one has type 1. It hands straight to checkCallback for the final result.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.bridgerequest.PermissionRequest;

final class MultiBridgeRequestCallback implements PermissionRequest.Callback {

    private final PermissionRequester requester;

    MultiBridgeRequestCallback(PermissionRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void onComplete() {
        LogUtil.warn("onBridgeRequestCallback");
        requester.checkCallback();
    }
}

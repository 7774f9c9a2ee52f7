/*
 * Receives the result of the permission list activity started on the mixed route of
 * PermissionRequester.requestPermissions. It reports the outcome through checkCallback, then
 * unregisters the activity callback that route registered.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.rationale.list.PermissionRequestActivityCallback;

final class ActivityCallback implements PermissionRequestActivityCallback.ResultListener {

    private final PermissionRequester requester;

    ActivityCallback(PermissionRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void onResult() {
        LogUtil.warn("PermissionRequestActivity call back");
        requester.checkCallback();
        requester.activityCallback.unregister();
    }
}

/*
 * Receives a settings guide's close signal and passes the waiting bridge activity and its
 * permissions to a finisher that runs on the UI thread.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.PermissionGuide;

final class ActivityCallback implements PermissionGuide.Callback {

    final BridgeActivity activity;
    final String[] permissions;

    /**
     * 引导页关闭回调
     */
    ActivityCallback(BridgeActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onComplete() {
        LogUtil.error("onCallback");

        // The finish-or-confirm decision touches the dialog and the activity, so it is posted to
        // the UI thread.
        this.activity.runOnUiThread(new ActivityFinisher(this));
    }
}

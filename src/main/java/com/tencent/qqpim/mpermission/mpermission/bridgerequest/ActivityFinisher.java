/*
 * Runs on the UI thread after a guide closes. Unless the bridge activity is already finishing, it
 * offers the confirm dialog for the first permission, or else finishes and broadcasts.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

final class ActivityFinisher implements Runnable {
    final ActivityCallback owner;

    ActivityFinisher(ActivityCallback activityCallback) {
        this.owner = activityCallback;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing() && !owner.activity.showConfirmDialog(owner.permissions[0])) {
            owner.activity.finishWithCallback();
        }
    }
}

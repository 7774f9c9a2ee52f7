/*
 * Connects a PermissionSelector's two buttons to CodeCaptureActivity: next asks the activity to
 * prepare permissions, and back finishes it.
 */
package com.tencent.transfer.ui;

final class CodeCaptureCallback implements PermissionSelector.SelectListener {
    final CodeCaptureActivity activity;

    CodeCaptureCallback(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onNextClick() {
        activity.preparePermissions();
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }
}

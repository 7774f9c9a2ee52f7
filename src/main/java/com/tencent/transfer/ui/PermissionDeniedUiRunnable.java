/*
 * UI-thread step that PermissionResultListener posts when a denial blocks the request. It rechecks
 * the permission state, then refreshes the adapter so the list reflects it.
 */
package com.tencent.transfer.ui;

final class PermissionDeniedUiRunnable implements Runnable {
    final PermissionResultListener parent;

    PermissionDeniedUiRunnable(PermissionResultListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.checkAllPermissionsGranted();
        parent.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * UI-thread step that PermissionResultListener posts on a grant. It rechecks the permission state,
 * then refreshes the adapter so the list reflects it.
 */
package com.tencent.transfer.ui;

final class PermissionGrantedUiRunnable implements Runnable {
    final PermissionResultListener parent;

    PermissionGrantedUiRunnable(PermissionResultListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.checkAllPermissionsGranted();
        parent.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Receives the outcome of the storage request started by PermissionButtonClickListener. On a grant
 * it asks the fragment to load media, which scans only while the album list is still empty; a
 * denial changes nothing.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class PermissionResultCallback implements PermissionRequester.RequestCallback {
    final PermissionButtonClickListener clickHandler;

    PermissionResultCallback(PermissionButtonClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onGranted() {
        clickHandler.fragment.loadMediaIfPermitted();
    }

    @Override
    public void onDenied(List<String> permissions) {
        // Nothing to do
    }
}

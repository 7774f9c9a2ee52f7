/*
 * Receives the answer to the storage permission request started by PermissionRequestClickListener.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import java.util.List;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class PermissionResultListener implements PermissionRequester.RequestCallback {

    final PermissionRequestClickListener requestClickListener;

    PermissionResultListener(PermissionRequestClickListener requestClickListener) {
        this.requestClickListener = requestClickListener;
    }

    @Override
    public final void onGranted() {
        // refreshMediaState now hides the no-permission panel and starts the image load if no
        // paths are held yet.
        requestClickListener.fragment.refreshMediaState();
    }

    /**
     * Denial changes nothing, so the panel stays visible and the request can be made again.
     */
    @Override
    public final void onDenied(List<String> permissions) {
    }
}

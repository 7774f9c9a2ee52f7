/*
 * Handles the button on the no-permission panel by asking for read access to external storage
 * through the fragment's activity, with PermissionResultListener receiving the answer.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.Manifest;
import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class PermissionRequestClickListener implements View.OnClickListener {

    final AlbumDetailFragment fragment;

    PermissionRequestClickListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment is held in a field so the result listener can reach it through this object.
     */
    @Override
    public final void onClick(View view) {
        // 请求权限
        new PermissionRequester.RequestBuilder()
                .setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .setActivity(fragment.getActivity())
                .setCallback(new PermissionResultListener(this))
                .build().request();
    }
}

/*
 * Handles the button on the no-permission layout by asking the fragment's activity for
 * READ_EXTERNAL_STORAGE. PermissionResultCallback receives the outcome and reloads the media when
 * the permission is granted.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class PermissionButtonClickListener implements View.OnClickListener {
    final PictureFragment fragment;

    PermissionButtonClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PermissionRequester stack = new PermissionRequester.RequestBuilder()
                .setPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE" })
                .setActivity(fragment.getActivity()).setCallback(new PermissionResultCallback(this)).build();

        stack.request();
    }

}

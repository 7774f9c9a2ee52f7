/*
 * On click, requests READ_EXTERNAL_STORAGE for the software fragment's activity and hands the
 * answer to SoftwarePermissionCallback, which refreshes the software list once permission is
 * granted.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class SoftwarePermissionClickListener implements View.OnClickListener
{
    final SoftwareFragment fragment;

    SoftwarePermissionClickListener(SoftwareFragment softwarefragment)
    {
        fragment = softwarefragment;
    }

    @Override
    public final void onClick(View view)
    {
        (new PermissionRequester.RequestBuilder()).setPermissions(new String[] {
            "android.permission.READ_EXTERNAL_STORAGE"
        }).setActivity(fragment.getActivity()).setCallback(new SoftwarePermissionCallback(this)).build().request();
    }
}

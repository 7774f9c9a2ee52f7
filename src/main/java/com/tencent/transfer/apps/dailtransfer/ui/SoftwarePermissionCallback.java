/*
 * Answer to the software tab's storage permission request: a grant triggers refreshSoftware on the
 * fragment, and a denial is ignored, leaving the tab as it was.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class SoftwarePermissionCallback
    implements PermissionRequester.RequestCallback
{
    final SoftwarePermissionClickListener listener;

    SoftwarePermissionCallback(SoftwarePermissionClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onGranted()
    {
        listener.fragment.refreshSoftware();
    }

    @Override
    public final void onDenied(List<String> list)
    {
    }
}

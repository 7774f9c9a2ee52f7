package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class StoragePermissionCallback2
    implements PermissionRequester.RequestCallback
{
    final StoragePermissionClickListener2 listener;

    StoragePermissionCallback2(StoragePermissionClickListener2 storagepermissionclicklistener2)
    {
        listener = storagepermissionclicklistener2;
    }

    /**
     * On a grant, reload the software list.
     */
    @Override
    public final void onGranted()
    {
        listener.fragment.refreshSoftware();
    }

    /**
     * A denial is ignored, so nothing reloads.
     */
    @Override
    public final void onDenied2(List<String> list)
    {
    }
}

/*
 * Reacts to the storage permission answer: a grant calls loadMedia, which rechecks permission,
 * hides the no-permission view and scans if nothing is loaded; a denial does nothing.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class NoPermPermissionCallback
    implements PermissionRequester.RequestCallback
{
    final NoPermClickListener listener;

    NoPermPermissionCallback(NoPermClickListener nopermclicklistener)
    {
        listener = nopermclicklistener;
    }

    @Override
    public final void onGranted()
    {
        listener.fragment.loadMedia();
    }

    @Override
    public final void onDenied(List<String> list)
    {
    }
}

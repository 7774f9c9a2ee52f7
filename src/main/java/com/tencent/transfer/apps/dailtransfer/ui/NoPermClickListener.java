/*
 * Asks for READ_EXTERNAL_STORAGE when the no-permission button is tapped, with the fragment's
 * activity as host; on grant, NoPermPermissionCallback reloads the video list.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class NoPermClickListener
    implements View.OnClickListener
{
    final VideoFragment fragment;

    NoPermClickListener(VideoFragment videofragment)
    {
        fragment = videofragment;
    }

    @Override
    public final void onClick(View view)
    {
        (new PermissionRequester.RequestBuilder()).setPermissions(new String[] {
            "android.permission.READ_EXTERNAL_STORAGE"
        }).setActivity(fragment.getActivity()).setCallback(new NoPermPermissionCallback(this)).build().request();
    }
}

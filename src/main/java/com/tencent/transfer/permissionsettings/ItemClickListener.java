/*
 * Sends a tap on a row's button to the adapter's listener. A checkable item that is not yet
 * granted requests the permission. A granted item, or one that cannot be checked, opens the system
 * settings page.
 */
package com.tencent.transfer.permissionsettings;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{

    final PermissionItem item;
    final PermissionAdapter adapter;

    ItemClickListener(PermissionAdapter adapter, PermissionItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        // The listener is read when the click happens, so one set after binding still applies;
        // with none set, taps do nothing.
        if (adapter.listener == null)
        {
            return;
        }

        if (item.checkable)
        {
            if (!item.granted)
            {
                adapter.listener.requestPermission(item);
            }
            else
            {
                adapter.listener.openSettings(item);
            }
        }
        else
        {
            adapter.listener.openSettings(item);
        }
    }
}
